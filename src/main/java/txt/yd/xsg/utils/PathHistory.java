package txt.yd.xsg.utils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;

/**
 * The folders opened before the current one, newest on top, so "up" can go back to them.
 */
public class PathHistory {
    private final ArrayDeque<PathState> states = new ArrayDeque<>();

    public void push(PathState state) {
        // The newest folder goes on top, so pop returns folders in reverse order of opening.
        states.push(state);
    }

    // The last folder pushed, or null when there is none.
    public PathState pop() {
        // poll, unlike ArrayDeque.pop, does not throw on an empty deque.
        return states.poll();
    }

    /**
     * What a folder listing needs to come back as it was.
     */
    public static class PathState {
        public String path;
        public List<File> files;
        public int scrollOffset;
    }
}
