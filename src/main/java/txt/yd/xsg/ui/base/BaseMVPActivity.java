package txt.yd.xsg.ui.base;

/**
 * A screen with a presenter: the presenter is made and attached before the first hook runs, and
 * detached when the screen is destroyed.
 */
public abstract class BaseMVPActivity<P extends BaseContract.MvpPresenter> extends BaseActivity {
    /**
     * Both fields always hold the same presenter.
     */
    protected P mPresenter;
    protected P presenter;

    /**
     * The default null means no presenter is attached and both fields stay null.
     */
    protected BaseContract.MvpPresenter createPresenter() {
        return null;
    }

    protected BaseContract.BasePresenter bindPresenter() {
        return createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    void attachPresenter() {
        BaseContract.BasePresenter p = bindPresenter();
        // Unchecked cast: whatever bindPresenter returns must be a P.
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
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen has no presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
