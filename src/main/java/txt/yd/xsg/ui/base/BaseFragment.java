/*
 * Runs a fragment's setup after its view exists: the layout from getLayoutId() is inflated,
 * ButterKnife binds the fields, the presenter hook runs, and then the empty hooks follow in a
 * fixed order. Subclasses override only the hooks they need. Subscriptions passed to addDisposable
 * live until the view is destroyed, when they are cleared together with the view bindings.
 */
package txt.yd.xsg.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import txt.yd.xsg.utils.DisplayUtils;

/**
 * Base of every fragment: inflates the layout, binds the views, then runs the hooks in the same
 * order as BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Cleared rather than disposed in onDestroyView, so it can take new subscriptions if the
     * fragment makes its view again.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container without attaching gives the root its layout params, and the
        // fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so every hook below sees the bound view fields set.
        unbinder = ButterKnife.bind(this, view);
        // The presenter is attached before any hook, so hooks that load data can already call it.
        attachPresenter();
        initParams(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initWidget(savedInstanceState);
        // This no-argument overload is a separate hook from initData(Bundle) and runs after all
        // the view hooks.
        initData();
        initListeners();
        initListener();
        setListeners();
        initEvent();
        bindEvents();
        subscribeEvents();
        initRefreshListeners();
        loadData();
        processLogic();
    }

    /**
     * This is package-private, so only subclasses in this package override it. A method of the
     * same name in another package would not be called here.
     */
    void attachPresenter() {
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void setListeners() {
    }

    protected void initEvent() {
    }

    protected void bindEvents() {
    }

    protected void subscribeEvents() {
    }

    protected void initRefreshListeners() {
    }

    protected void loadData() {
    }

    protected void processLogic() {
    }

    protected void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    protected int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null. A second unbind of the same binder fails.
        unbinder.unbind();
        mDisposable.clear();
    }
}
