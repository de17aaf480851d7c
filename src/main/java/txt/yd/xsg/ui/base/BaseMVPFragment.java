package txt.yd.xsg.ui.base;

/**
 * A fragment with a presenter: a new one is made and attached each time the view is created, and
 * detached when the view is destroyed.
 */
public abstract class BaseMVPFragment<P extends BaseContract.MvpPresenter> extends BaseFragment {
    /**
     * Both fields always hold the same presenter.
     */
    protected P mPresenter;
    protected P presenter;

    protected BaseContract.MvpPresenter createPresenter() {
        return null;
    }

    protected BaseContract.BasePresenter bindPresenter() {
        return createPresenter();
    }

    protected BaseContract.BasePresenter getPresenter() {
        return bindPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    void attachPresenter() {
        // A fresh presenter is made on every view creation, via getPresenter, bindPresenter and
        // createPresenter.
        BaseContract.BasePresenter p = getPresenter();
        // Unchecked cast: the presenter must be a P.
        mPresenter = presenter = (P) p;
        if (p != null) {
            p.attachView(this);
        }
    }

    public void showError() {
    }

    public void complete() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the views are unbound and the fragment's subscriptions are cleared.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
