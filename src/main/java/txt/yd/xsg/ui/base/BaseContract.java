/*
 * Contracts between screens and presenters: a view can report an error or completion, and a
 * presenter is attached to a view and later detached.
 */
package txt.yd.xsg.ui.base;

public interface BaseContract {
    interface BaseContractView {
        void showError();

        void complete();
    }

    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }

    interface MvpPresenter<V> extends BasePresenter<V> {
    }
}
