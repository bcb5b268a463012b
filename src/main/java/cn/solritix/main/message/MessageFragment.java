/*
 * Shows a paged list of car messages in a pull-to-refresh RecyclerView and switches between empty,
 * error and no-network panels. onCreateView builds the views and starts the first load. Refresh,
 * load-more and the retry buttons all go through requestMessages, which asks the MessagePresenter
 * for a page. The presenter answers through onMessagesLoaded or onMessagesFailed, which end the
 * refresh or load-more animation, update the adapter and advance pageNumber. Tapping a message
 * with a URL marks it read and opens the URL.
 */
package cn.solritix.main.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.UserHelper;
import app.core.main.R;

import app.util3.CollectionUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.LogManager;

import cn.solritix.common.DTO.User;
import cn.solritix.main.message.adapter.MessageAdapter;
import cn.solritix.main.message.dto.CarMessageDto;
import cn.solritix.main.message.dto.CarMessageInfo;
import cn.solritix.main.message.views.CatchLinearLayoutManager;
import cn.solritix.main.message.views.NoticeRefreshFooter;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.router.ServiceRouter;

public class MessageFragment extends BaseFragment<MessagePresenterBase>
    implements View.OnClickListener {
  private View rootView;
  private int scrollState;
  private RecyclerView recyclerView;

  private MessageAdapter messageAdapter;
  private SmartRefreshLayout refreshLayout;

  /**
   * One-based page to request next. It is reset to 1 on pull-to-refresh and raised only after a
   * page reports more data, so a first page with hasNext moves it from 1 to 2.
   */
  private int pageNumber = 1;

  private View errorContainer;
  private View noNetworkContainer;
  private View emptyContainer;
  /**
   * Kept as a String because loadMessages takes its paging arguments as text.
   */
  private static final String PAGE_SIZE = "10";

  /**
   * Panel states handled by showStatus. NORMAL and LOADING are handled the same way, with no panel
   * container passed to sv.
   */
  enum Status {
    NO_NETWORK, ERROR, EMPTY_DATA, NORMAL, LOADING
  }

  /**
   * The empty, no-network and error states clear the adapter first so no stale rows stay under the
   * panel. The two other containers go to sg and the chosen one to sv. The null check covers calls
   * made before initView creates the adapter.
   */
  private void showStatus(Status status) {
    if (status == Status.EMPTY_DATA) {
      if (messageAdapter != null) {
        messageAdapter.clear();
      }

      sg(errorContainer, noNetworkContainer);
      sv(emptyContainer);
    } else if (status == Status.NO_NETWORK) {
      if (messageAdapter != null) {
        messageAdapter.clear();
      }

      sg(errorContainer, emptyContainer);
      sv(noNetworkContainer);
    } else if (status == Status.ERROR) {
      if (messageAdapter != null) {
        messageAdapter.clear();
      }

      sg(noNetworkContainer, emptyContainer);
      sv(errorContainer);
    } else if (status == Status.NORMAL) {
      sg(noNetworkContainer, emptyContainer, errorContainer);
    } else if (status == Status.LOADING) {
      sg(noNetworkContainer, emptyContainer, errorContainer);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.message_frg_list, null);
    // initView must run before initData, because initData reaches showStatus and the presenter,
    // whose callbacks use refreshLayout and messageAdapter.
    initView(rootView);
    initData();
    return rootView;
  }

  private void initView(View rootView) {
    rootView.findViewById(R.id.platform_message_iv_arrow_back).setOnClickListener(this);

    errorContainer = rootView.findViewById(R.id.common_error_container);
    rootView.findViewById(R.id.common_error_confirm).setOnClickListener(this);
    noNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
    rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
    emptyContainer = rootView.findViewById(R.id.platform_message_notice_empty_container);

    refreshLayout = rootView.findViewById(R.id.platform_message_notice_refreshview);
    recyclerView = rootView.findViewById(R.id.platform_message_notice_rv_content);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
      }
    });

    messageAdapter = new MessageAdapter(activity.getApplicationContext(), recyclerView);
    messageAdapter.setListener(new MessageAdapter.OnMessageActionListener() {
      @Override
      public void onMessageClick(final CarMessageInfo message) {
        if (!TextUtils.isEmpty(message.getUrl())) {
          // Without a city code, the read mark is sent with an empty owner id instead of the
          // current user's.
          String ownerId;
          if (UserHelper.hasCityCode()) {
            ownerId = UserHelper.getCurrentUser().getOwnerId();
          } else {
            ownerId = "";
          }

          // The read mark is sent without waiting for it. Its result arrives later in
          // onMarkReadResult.
          presenter.markAsRead(message.getId(), ownerId);

          if (!TextUtils.isEmpty(message.getUrl())) {
            ServiceRouter.openUrl(message.getUrl());
          }
        }
      }

      @Override
      public void onMessageLongClick(CarMessageInfo message) {
      }
    });

    messageAdapter.setCallback(new MessageAdapter.AdapterCallback() {
    });
    recyclerView.setAdapter(messageAdapter);
    initRefreshLayout();
  }

  private void initRefreshLayout() {
    int backgroundColor = R.color.plat_refresh_backgroud_color;
    refreshLayout.setPrimaryColorsId(new int[]{backgroundColor, backgroundColor});
    refreshLayout.setDragRate(0.5f);
    refreshLayout.setReboundDuration(300);
    refreshLayout.setHeaderMaxDragRate(2);
    refreshLayout.setFooterMaxDragRate(2);

    refreshLayout.setHeaderInsetStart(-10.0f);
    refreshLayout.setFooterHeight(100.0f);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    // Loading more starts only on an explicit pull-up, not automatically at the end of the list.
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setEnablePureScrollMode(false);
    refreshLayout.setEnableOverScrollBounce(true);
    refreshLayout.setEnableScrollContentWhenLoaded(false);
    refreshLayout.setEnableHeaderTranslationContent(false);
    refreshLayout.setEnableFooterTranslationContent(true);
    refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    // The list content is disabled while a refresh or a load-more is running.
    refreshLayout.setDisableContentWhenRefresh(true);
    refreshLayout.setDisableContentWhenLoading(true);

    //设置 Header 为 Material风格
    MaterialHeader header = new MaterialHeader(activity);
    header.setColorSchemeColors(0xff000000);

    refreshLayout.setRefreshHeader(header);
    refreshLayout.setRefreshFooter(new NoticeRefreshFooter(activity));

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before initData makes the request ask for page 1 and show the LOADING state.
        pageNumber = 1;
        initData();
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        MessageFragment.this.onLoadMore();
      }
    });
  }

  private void onLoadMore() {
    // Clears any panel, then requests the current pageNumber with isRefresh false, so the result
    // is appended and ends the load-more animation.
    showStatus(Status.NORMAL);
    requestMessages(false);
  }

  private void requestMessages(boolean isRefresh) {
    User user = UserHelper.getCurrentUser();
    // With no user, no request is made, so nothing here finishes the refresh or load-more
    // animation that the gesture started.
    if (user == null) {
      LogManager.i("MessageF", "user is null");
      return;
    } else {
      String ownerId = user.getOwnerId();
      // pageNumber + "" turns the page into text, for example "2" for the second page.
      presenter.loadMessages(PAGE_SIZE, pageNumber + "", ownerId, isRefresh);
    }
  }

  private void initData() {
    if (pageNumber == 1) {
      showStatus(Status.LOADING);
    }

    // Always sent as a refresh, so a successful non-empty result replaces the adapter contents.
    requestMessages(true);
  }

  @Override
  protected MessagePresenterBase createPresenter() {
    return new MessagePresenter(this);
  }

  public void onMessagesLoaded(CarMessageDto messagesDto, boolean isRefresh) {
    // Ends whichever animation matches isRefresh before the view state is decided.
    if (isRefresh) {
      refreshLayout.finishRefresh();
    } else {
      refreshLayout.finishLoadMore();
    }

    // An empty or null page switches to the empty panel and disables load-more only when nothing
    // is shown yet. With earlier rows on screen, the list and the load-more setting stay as they
    // are.
    if (messagesDto == null || CollectionUtil.isEmpty(messagesDto.getList())) {
      if (messageAdapter.getMessages() == null || messageAdapter.getMessages().size() < 1) {
        showStatus(Status.EMPTY_DATA);
        refreshLayout.setEnableLoadMore(false);
      }
    } else if (messagesDto.getList() != null && messagesDto.getList().size() > 0) {
      refreshLayout.setEnableLoadMore(true);
      showStatus(Status.NORMAL);

      // A refresh replaces the rows, while a load-more appends to them.
      if (isRefresh) {
        messageAdapter.clear();
      }

      messageAdapter.addMessages(messagesDto.getList());

      // pageNumber advances only when the server reports another page, so the next load-more asks
      // for that page.
      if (!messagesDto.isHasNext()) {
        refreshLayout.setEnableLoadMore(false);
        messageAdapter.setHasMore(true);
      } else {
        refreshLayout.setEnableLoadMore(true);
        messageAdapter.setHasMore(false);
        pageNumber++;
      }
      messageAdapter.notifyDataSetChanged();
    }
  }

  public void onMessagesFailed(boolean isRefresh) {
    if (isRefresh) {
      refreshLayout.finishRefresh();
    } else {
      refreshLayout.finishLoadMore();
    }

    // A failure replaces the list with a panel only when the list is empty. NetUtils decides
    // between the error panel and the no-network panel.
    if (messageAdapter.getMessages() == null || messageAdapter.getMessages().size() < 1) {
      showStatus(NetUtils.isNetworkAvailable(activity) ? Status.ERROR : Status.NO_NETWORK);
    }
  }

  public void onMarkReadResult(boolean result) {
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.platform_message_iv_arrow_back) {
      // getActivity() returns null once the fragment is detached. The catch keeps the resulting
      // exception from crashing the tap.
      try {
        getActivity().finish();
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    } else if (v.getId() == R.id.common_error_confirm) {
      // Both retry buttons rerun initData with the current pageNumber.
      initData();
    } else if (v.getId() == R.id.common_no_network_confirm) {
      initData();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
