package txt.yd.xsg.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view under both names the presenters use; detaching clears the view and the
 * subscriptions, then runs onDestroy and destroy once each.
 */
public abstract class BasePresenter<V> implements BaseContract.MvpPresenter<V> {
    /**
     * view and mView are always equal. Both are null after detachView, so late callbacks must
     * check.
     */
    protected V view;
    protected V mView;
    protected CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void attachView(V v) {
        view = v;
        mView = v;
    }

    @Override
    public void detachView() {
        view = null;
        mView = null;
        // clear keeps the composite usable if the presenter is attached again.
        mDisposable.clear();
        onDestroy();
    }

    /**
     * onDestroy calls destroy, so a subclass may override either one.
     */
    public void onDestroy() {
        destroy();
    }

    public void destroy() {
    }

    protected void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }
}
