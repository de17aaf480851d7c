package txt.yd.xsg.utils;

import b.a.af;
import b.a.ak;

import java.util.List;

import txt.yd.xsg.model.bean.CommentBean;
import txt.yd.xsg.model.bean.DetailBean;

public class BookUpdateMapper {

    /**
     * The combiner builds a DetailBean from the detail item, the comment list and the health list,
     * in that order.
     */
    public static <T> af<DetailBean<T>> zipDetail(
            af<T> detail,
            af<List<CommentBean>> comments,
            af<List<CommentBean>> health) {
        return af.a(detail,
                comments,
                health,
                new b.a.f.i<T, List<CommentBean>, List<CommentBean>,
                        DetailBean<T>>() {
                    @Override
                    public DetailBean<T> a(T t, List<CommentBean> list,
                                                List<CommentBean> list2) throws Exception {
                        return new DetailBean<>(t, list, list2);
                    }
                });
    }

    public static <T, R> Pair<T, R> pairOf(T comments, R married) {
        return new Pair<>(comments, married);
    }

    public static <T> ak<T> applyIoToMainSchedulers(af<T> upstream) {
        return upstream.b(b.a.l.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * Both scheduler helpers apply the same pair of schedulers, the first for subscribing and the
     * second for observing.
     */
    public static <T> b.a.ab<T> applyObservableSchedulers(b.a.x<T> upstream) {
        return upstream.subscribeOn(b.a.l.a_2.b())
                .observeOn(b.a.a.b.a_2.a());
    }

    /**
     * A plain holder. first and second are final, but the objects they refer to are not copied.
     */
    public static class Pair<A, B> {
        public final A first;
        public final B second;

        public Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }
    }

}
