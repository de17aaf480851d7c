/*
 * Small RxJava helpers for the shared Rx plumbing. zipDetail combines a detail Single with two
 * comment-list Singles into one DetailBean, and pairOf builds a Pair. The scheduler helpers move
 * Single or Observable work onto io threads and deliver results on the Android main thread,
 * changing nothing else about the stream.
 */
package txt.yd.xsg.utils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import txt.yd.xsg.model.bean.CommentBean;
import txt.yd.xsg.model.bean.DetailBean;

public class BookUpdateMapper {

    public static <T> Single<DetailBean<T>> zipDetail(
            Single<T> detail,
            Single<List<CommentBean>> comments,
            Single<List<CommentBean>> health) {
        // Emits only after all three sources succeed; an error from any source fails the zipped
        // Single.
        return Single.zip(detail,
                comments,
                health,
                new io.reactivex.functions.Function3<T, List<CommentBean>, List<CommentBean>,
                        DetailBean<T>>() {
                    @Override
                    public DetailBean<T> apply(T item, List<CommentBean> commentList,
                                                List<CommentBean> healthList) throws Exception {
                        return new DetailBean<>(item, commentList, healthList);
                    }
                });
    }

    public static <T, R> Pair<T, R> pairOf(T first, R second) {
        return new Pair<>(first, second);
    }

    public static <T> SingleSource<T> applyIoToMainSchedulers(Single<T> upstream) {
        // subscribeOn runs the upstream work on io threads; observeOn hands results to the main
        // thread for UI code.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> io.reactivex.ObservableSource<T> applyObservableSchedulers(io.reactivex.Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class Pair<A, B> {
        public final A first;
        public final B second;

        public Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }
    }

}
