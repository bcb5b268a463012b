/*
 * Shows a vertical list of benefit packages for a city and sends taps on the reserve and
 * test-drive views to other pages. The presenter from createPresenter loads packages and answers
 * through showBenefitPackage or showError, and both hand a list to the adapter. initData loads for
 * HomeConfig's city code, then observes the city selected in the activity-scoped DiscoverViewModel
 * so that each later selection triggers another load. The view model comes from onCreate and the
 * adapter from initView, so both callbacks and the observer depend on those having run.
 */
package cn.solritix.main.home.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.log.LogManager;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackManager;

import cn.solritix.common.utils.HomeConfig;
import cn.solritix.main.home.adapter.BenefitPackageAdapter;
import cn.solritix.main.home.benefit.presenter.BenefitPackagePresenter;
import cn.solritix.main.home.benefit.presenter.BenefitPackageView;
import cn.solritix.main.home.dto.BenefitPackageBean;
import cn.solritix.main.home.dto.BenefitPackageWrapperBean;
import cn.solritix.main.home.util.DispositionConfig;
import cn.solritix.main.home.viewmodel.DiscoverViewModel;

import com.facebook.common.util.UriUtil;

import app.router.ServiceRouter;

import app.base.BaseLazyFragment;
import app.base.UserHelper;
import app.core.main.Drawables;
import app.core.main.Layouts;
import app.res.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/car")
public class CarFragment extends BaseLazyFragment<BenefitPackagePresenter> implements BenefitPackageView, View.OnClickListener {

    private RecyclerView recyclerView;
    private BenefitPackageAdapter adapter;

    /**
     * Shared with other fragments of the same activity, because onCreate takes it from the
     * activity's ViewModelProvider.
     */
    private DiscoverViewModel viewModel;

    private void observeHomeCity() {
        // Bound to the view lifecycle owner, so the observer is removed with the view and added
        // again with a new one. Each emitted city starts a new load for its city code.
        viewModel.getCitySelected().observe(getViewLifecycleOwner(), bean -> {
            LogManager.info("CarFragment", "homeCity Observer: " + bean);
            presenter.loadBenefitPackage(bean.getCityCode());
        });
    }

    @Override
    protected BenefitPackagePresenter createPresenter() {
        return new BenefitPackagePresenter(this);
    }

    /**
     * Nothing reloads on resume; packages load only from initData and on city changes.
     */
    @Override
    public void onResumeRefresh() {

    }

    @Override
    public void showError() {
        // On failure the list is replaced by a single bean that carries only a local drawable URI,
        // so the adapter shows that image instead of the previous content.
        List<BenefitPackageBean> list = new ArrayList<>();
        BenefitPackageBean byeBean = new BenefitPackageBean();
        byeBean.setLocalResourceUri(UriUtil.getUriForResourceId(Drawables.car_intro_0));
        list.add(byeBean);
        adapter.setData(list);
    }

    @Override
    public void showBenefitPackage(BenefitPackageWrapperBean benefitPackageBean) {
        adapter.setData(benefitPackageBean.getBenefitPackageDetails());
        // The scroll is posted with a 100 ms delay so that it runs after the RecyclerView has
        // taken in the new data, not against the old layout.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 100);
    }

    @Override
    public void initData() {
        presenter.loadBenefitPackage(HomeConfig.getCityCode());
        observeHomeCity();
    }

    @Override
    protected void initView(View root) {
        TrackManager.trackView("QCA1002797", "");
        root.findViewById(ResourceIds.tv_driver).setOnClickListener(new ClickProxy(this));
        root.findViewById(ResourceIds.tv_reserve).setOnClickListener(new ClickProxy(this));
        recyclerView = root.findViewById(ResourceIds.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new BenefitPackageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // When this branch runs, a user with a city code goes to the message center; otherwise the
        // login route is opened.
        if (v.getId() == ResourceIds.bc_home_action_bar_icon) {
            if (UserHelper.hasCityCode()) {
                TrackManager.trackEvent("QCA1002802");
                ServiceRouter.open("/message/message");
            } else {
                ServiceRouter.open("/login/service/openLogin");
            }
        } else if (v.getId() == ResourceIds.tv_reserve) {
            TrackManager.trackEvent("QCA1002799");
            // Builds a relative route such as
            // car-life-h5/pages/product/index?cityCode=310100&needLogin=1. appendQueryParameter
            // encodes each value.
            Uri.Builder uriBuilder = Uri.parse("car-life-h5/pages/product/index").buildUpon();
            uriBuilder.appendQueryParameter("cityCode", HomeConfig.getCityCode());
            uriBuilder.appendQueryParameter("needLogin", "1");

            ServiceRouter.build(uriBuilder.build()).navigation();
        } else if (v.getId() == ResourceIds.tv_driver) {
            TrackManager.trackEvent("QC1003544");
            // The target route is not fixed in code but read from DispositionConfig under the key
            // bookedTestDrive.
            ServiceRouter.open(DispositionConfig.getConfigValue("bookedTestDrive"));

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here, before the view exists, so observeHomeCity has a view model when initData
        // calls it.
        viewModel = new ViewModelProvider(requireActivity()).get(DiscoverViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroyed view whose initView never assigned the list.
        if (recyclerView != null) recyclerView.clearOnScrollListeners();
    }

    @Override
    protected int getLayoutId() {
        return Layouts.fragment_home_car;
    }

}
