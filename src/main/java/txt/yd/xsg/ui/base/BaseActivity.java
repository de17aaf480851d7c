/*
 * Registers each screen with AppManager in onCreate and removes it in onDestroy, where it also
 * releases the ButterKnife bindings and the Rx subscriptions. onCreate sets the layout, binds the
 * views, then calls the hooks: those taking the saved Bundle run before the toolbar setup, the
 * rest after it, and the last are loadData, processLogic and loadRootFiles. Intent extras are
 * copied into the saved state, so a recreated screen finds them in savedInstanceState.
 */
package txt.yd.xsg.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import txt.yd.xsg.R;
import txt.yd.xsg.utils.AppManager;

/**
 * Base of every screen: sets the layout, binds the views, then runs the hooks in one order
 * (arguments, views, data, listeners, subscriptions, load). Subclasses override the names they use.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds every subscription passed to addDisposable; disposing it on destroy ends them all, and
     * RxJava disposes at once anything added after that.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife.bind and the hooks, since they all look up
        // views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        attachPresenter();
        initArguments(savedInstanceState);
        initParams(savedInstanceState);
        readExtras(savedInstanceState);
        initData(savedInstanceState);
        initView(savedInstanceState);
        View toolbar = findViewById(R.id.toolbar);
        // Only a view with id toolbar that really is a Toolbar gets setupToolbar; screens without
        // one skip this step.
        if (toolbar instanceof Toolbar) {
            setupToolbar((Toolbar) toolbar);
            // The action bar shows the screen's title once it is created: the one set here.
            setTitle(((Toolbar) toolbar).getTitle());
        }
        initView();
        initViews();
        initWidget();
        initData();
        initListeners();
        initListener();
        setListeners();
        bindListeners();
        initClick();
        bindRefreshListeners();
        loadData();
        processLogic();
        loadRootFiles();
    }

    /**
     * It is package-private, so only classes in this package can override it.
     */
    void attachPresenter() {
    }

    /**
     * Subclasses supply their layout by overriding either this method or getContentId; if neither
     * is overridden, the id is 0.
     */
    protected int getLayoutId() {
        return getContentId();
    }

    protected int getContentId() {
        return 0;
    }

    protected void initArguments(Bundle savedInstanceState) {
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void readExtras(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setupToolbar(Toolbar toolbar) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void initClick() {
    }

    protected void bindRefreshListeners() {
    }

    protected void loadData() {
    }

    protected void processLogic() {
    }

    protected void loadRootFiles() {
    }

    protected void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected String getScreenDensity() {
        // Returns the density as text, so a density of 2.0f gives "2.0".
        return String.valueOf(getResources().getDisplayMetrics().density);
    }

    protected void setTranslucentStatusBar(boolean on) {
        // The translucent status flag only exists from KitKat on; on older devices the window is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Extras are added to outState so the Bundle hooks of a recreated screen see them; with no
        // extras, nothing is copied.
        if (getIntent().getExtras() != null) {
            outState.putAll(getIntent().getExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings, ends every subscription added through addDisposable, then
        // unregisters the screen.
        unbinder.unbind();
        mDisposable.dispose();
        AppManager.getInstance().removeActivity(this);
    }
}
