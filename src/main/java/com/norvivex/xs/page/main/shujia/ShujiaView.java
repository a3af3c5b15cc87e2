/*
 * Builds the shelf page from page_shujia and routes the header and selection-bar clicks through
 * onClick, which switches between shelf books and history, opens the popup menu and drives the
 * adapter's selection. The adapter reports selection back through onSelectionStarted and
 * onSelectionChanged, which show the bar and keep its count and labels current. loadBooks and
 * loadHistory each refill the adapter and then reset the bar and the header together, and reload
 * picks between them by the adapter's viewMode. Each popup item has its own listener class holding
 * this view, and the popup dims the Activity window while it is open.
 */
package com.norvivex.xs.page.main.shujia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.mitao.xs.R;
import com.norvivex.xs.commonViews.RefreshLoadLayout;
import com.norvivex.xs.settings.AppSettings;
import com.norvivex.xs.settings.HistoryDb;
import com.norvivex.xs.settings.ReadStats;

/**
 * The shelf page: the shelf books (list or grid) or the reading history, a popup menu, and a
 * selection bar for managing books. Its context must be an Activity.
 */
public class ShujiaView extends FrameLayout implements View.OnClickListener, BookshelfAdapter.SelectionListener {

    // Code id of the shelf's feed ad slot.
    private static final String FEED_AD_CODE_ID = "945000001";

    /**
     * Holds either the shelf books or the history; its viewMode decides what reload rebuilds, and
     * it reports selection back to this view as its SelectionListener.
     */
    BookshelfAdapter adapter;
    /**
     * Built once by initPopup and reused each time the menu button is pressed.
     */
    PopupWindow popupWindow;
    RefreshLoadLayout refreshLayout;

    private TextView booksTab;
    private TextView historyTab;
    private TextView menuView;
    private TextView clearView;
    private View selectionBar;
    private TextView selectedCountView;
    private TextView selectAllView;
    private TextView deleteView;
    private TextView doneView;
    /**
     * Popup item whose label offers the other shelf layout; showPopup rewrites it from the saved
     * mode every time the popup opens.
     */
    private TextView toggleItem;

    public ShujiaView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.page_shujia, this, true);
        booksTab = findViewById(R.id.sj_tab_books);
        historyTab = findViewById(R.id.sj_tab_history);
        menuView = findViewById(R.id.sj_menu);
        clearView = findViewById(R.id.sj_clear);
        refreshLayout = findViewById(R.id.sj_refresh);
        selectionBar = findViewById(R.id.sj_selection_bar);
        selectedCountView = findViewById(R.id.sj_selected_count);
        selectAllView = findViewById(R.id.sj_select_all);
        deleteView = findViewById(R.id.sj_delete);
        doneView = findViewById(R.id.sj_done);

        RecyclerView recyclerView = findViewById(R.id.sj_recycler);
        adapter = new BookshelfAdapter(getContext(), recyclerView);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        booksTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        menuView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        // A pull on the refresh layout goes to RefreshListener, which is given this view.
        refreshLayout.setOnRefreshCallback(new RefreshListener(this));

        // Order matters: loadBooks touches the tabs, the menu button and the selection bar, so
        // every findViewById above must run first, and toggleItem exists only once initPopup has
        // run.
        initPopup();
        loadBooks();
        loadAd();
    }

    private void initPopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_shelf, null);
        toggleItem = popupView.findViewById(R.id.sj_popup_toggle);
        toggleItem.setOnClickListener(new ToggleLayoutListener(this));
        popupView.findViewById(R.id.sj_popup_local).setOnClickListener(new OpenLocalBookListener(this));
        popupView.findViewById(R.id.sj_popup_dialog).setOnClickListener(new ShowDialogListener(this));
        popupView.findViewById(R.id.sj_popup_manage).setOnClickListener(new ReloadBooksListener(this));

        // The final true makes the popup focusable, so it takes key input and Back closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    private void loadAd() {
        // The feed ad loads only when both the global ad switch and the shelf ad switch are on;
        // otherwise no request is made.
        if (AppSettings.isShowAd() && AppSettings.isShowBookshelfAd()) {
            new TTAdNative(getContext()).loadFeedAd(FEED_AD_CODE_ID, new FeedAdLoadListener(this));
        }
    }

    /**
     * Shows the shelf books; setBooks also leaves selection mode, so the bar goes too.
     */
    void loadBooks() {
        // getBooks builds a new list on each call, so the adapter never shares a list with the
        // store.
        adapter.setBooks(ReadStats.instance.getBooks());
        showSelectionBar(false);
        showHeader(false);
    }

    void loadHistory() {
        adapter.setHistory(HistoryDb.instance.getHistoryList());
        showSelectionBar(false);
        showHeader(true);
    }

    /**
     * Reloads whichever view is shown.
     */
    public void reload() {
        // Any mode other than HISTORY counts as the books view.
        if (adapter.viewMode == BookshelfAdapter.HISTORY) {
            loadHistory();
        } else {
            loadBooks();
        }
    }

    /**
     * The bar starts with a count of 0; the adapter reports the count as books are toggled.
     */
    void showSelectionBar(boolean show) {
        selectionBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The popup's items rebuild the shelf, which would leave the bar behind.
        menuView.setEnabled(!show);
        if (show) {
            // Resets the count text and the select-all label as soon as the bar appears.
            onSelectionChanged(0);
        }
    }

    /**
     * The history view has the clear button in place of the menu button.
     */
    private void showHeader(boolean history) {
        int selected = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int unselected = ContextCompat.getColor(getContext(), R.color.text_sub);
        booksTab.setTextColor(history ? unselected : selected);
        historyTab.setTextColor(history ? selected : unselected);
        menuView.setVisibility(history ? View.GONE : View.VISIBLE);
        clearView.setVisibility(history ? View.VISIBLE : View.GONE);
    }

    private void showPopup() {
        // The label offers the layout not in use: a saved "grid" offers the list, and any other
        // value offers the grid. getShelfMode must not return null here.
        if (AppSettings.getShelfMode().equals("grid")) {
            toggleItem.setText("切换为列表");
        } else {
            toggleItem.setText("切换为宫格");
        }
        popupWindow.showAsDropDown(menuView);
        // PopupDismissListener puts the alpha back to 1.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        // Dims the whole Activity window to 70% while the popup is open; the cast needs the view's
        // context to be an Activity.
        lp.alpha = 0.7f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    private void confirmClearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("您确定要清空阅读历史吗？");
        // Only the positive button acts, through ClearHistoryListener; the negative button has a
        // null listener, so it only closes the dialog.
        builder.setPositiveButton("确定", new ClearHistoryListener(this));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sj_tab_books) {
            loadBooks();
        } else if (id == R.id.sj_tab_history) {
            loadHistory();
        } else if (id == R.id.sj_menu) {
            showPopup();
        } else if (id == R.id.sj_clear) {
            confirmClearHistory();
        } else if (id == R.id.sj_select_all) {
            // One button toggles both ways: when everything is selected it clears the selection
            // and reports 0, otherwise it selects all.
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
                onSelectionChanged(0);
            } else {
                adapter.selectAll();
                // Every book is selected now, but not the add button or an ad.
                onSelectionChanged(adapter.getBookCount());
            }
        } else if (id == R.id.sj_delete) {
            // deleteSelected runs while the selection is still in place; reset then ends selection
            // mode and the bar hides, the same pair that Done uses.
            adapter.deleteSelected();
            adapter.reset();
            showSelectionBar(false);
        } else if (id == R.id.sj_done) {
            adapter.reset();
            showSelectionBar(false);
        }
    }

    @Override
    public void onSelectionStarted() {
        showSelectionBar(true);
    }

    @Override
    public void onSelectionChanged(int count) {
        // The select-all label is read from the adapter after each change, so it flips to the
        // cancel text only once every book is selected.
        selectedCountView.setText("已选择" + count + "本");
        if (adapter.isAllSelected()) {
            selectAllView.setText("取消全选");
        } else {
            selectAllView.setText("全选");
        }
    }
}
