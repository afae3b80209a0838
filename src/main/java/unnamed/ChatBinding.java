/*
 * View binding of activity_chat (BaseChatActivity builds it): the message list in its pull-to-refresh
 * container, the input row (message field, send, push-to-talk, collapse / expand), the bottom menu bar
 * and the recording group. The root ResizeConstraintLayout is held twice, as rootLayout (getRoot) and
 * rootView. The chat helpers reach the same views under other names: messageList, contentPanel and
 * contentView (the list), swipeRefresh, edtMessage, btnVoice (push-to-talk), toolbarLayout, inputBar
 * (the bottom input panel), indicator (the bottom bar), emptyView (the recording group) and iconView
 * (the collapse / expand icon); ChatDoctorActivity as messageInput, collapseExpandButton,
 * bottomBarContainer (the bottom menu panel) and stickerLayout (the recording group).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.BottomBar;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.ResizeConstraintLayout;

/**
 * Fourteen fields are looked up by id. The rest are aliases that the constructor copies from those
 * same views, so each alias and its source always refer to one object.
 */
public final class ChatBinding implements ViewBinding {
    /**
     * rootLayout and rootView are the same object (bind passes the root for both); getRoot returns
     * rootLayout.
     */
    public final ResizeConstraintLayout rootLayout;
    public final BottomBar bottomBar;
    public final ConstraintLayout clBottomMenu;
    public final CEditText edtInputMessage;
    public final Group grRecordingBottomMenuDetail;
    public final ImageView ivCollapseExpandFunction;
    public final ImageView ivSendMessage;
    public final RecyclerView recyclerView;
    public final ResizeConstraintLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ToolbarBinding toolBar;
    public final CTextView tvPushToTalk;
    public final View vBgEnterMsg;
    public final View vBgToTalk;
    /**
     * The alias fields from here down have no constructor parameters. They are filled from the
     * looked-up views, so the layout needs no extra ids for them.
     */
    public final RecyclerView messageList;
    public final RecyclerView contentPanel;
    public final RecyclerView contentView;
    public final SwipeRefreshLayout swipeRefresh;
    public final CEditText edtMessage;
    public final CTextView btnVoice;
    public final ToolbarBinding toolbarLayout;
    public final ConstraintLayout inputBar;
    public final BottomBar indicator;
    public final Group emptyView;
    public final ImageView iconView;
    public final CEditText messageInput;
    public final ImageView collapseExpandButton;
    public final ConstraintLayout bottomBarContainer;
    public final Group stickerLayout;

    /**
     * Parameter order matters: the root goes first as rootLayout and ninth as rootView, and
     * callers pass the same view for both.
     */
    public ChatBinding(ResizeConstraintLayout rootLayout, BottomBar bottomBar, ConstraintLayout clBottomMenu, CEditText edtInputMessage, Group grRecordingBottomMenuDetail, ImageView ivCollapseExpandFunction, ImageView ivSendMessage, RecyclerView recyclerView, ResizeConstraintLayout rootView, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolBar, CTextView tvPushToTalk, View vBgEnterMsg, View vBgToTalk) {
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.clBottomMenu = clBottomMenu;
        this.edtInputMessage = edtInputMessage;
        this.grRecordingBottomMenuDetail = grRecordingBottomMenuDetail;
        this.ivCollapseExpandFunction = ivCollapseExpandFunction;
        this.ivSendMessage = ivSendMessage;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolBar = toolBar;
        this.tvPushToTalk = tvPushToTalk;
        this.vBgEnterMsg = vBgEnterMsg;
        this.vBgToTalk = vBgToTalk;
        // The aliases are copied once here. Pointing a primary field at a different view means
        // updating its aliases too, or the two names will diverge.
        this.messageList = recyclerView;
        this.contentPanel = recyclerView;
        this.contentView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.edtMessage = edtInputMessage;
        this.btnVoice = tvPushToTalk;
        this.toolbarLayout = toolBar;
        this.inputBar = clBottomMenu;
        this.indicator = bottomBar;
        this.emptyView = grRecordingBottomMenuDetail;
        this.iconView = ivCollapseExpandFunction;
        this.messageInput = edtInputMessage;
        this.collapseExpandButton = ivCollapseExpandFunction;
        this.bottomBarContainer = clBottomMenu;
        this.stickerLayout = grRecordingBottomMenuDetail;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static ChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view by hand, so the returned view is the
        // layout root; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ChatBinding bind(View view) {
        int id;
        // The barrier is looked up only to check that it exists. No field keeps it, but its
        // absence still makes bind fail.
        id = R.id.barrier;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.bottomBar;
        BottomBar bottomBar = ViewBindings.findChildViewById(view, id);
        if (bottomBar == null) {
            return missing(view, id);
        }
        id = R.id.clBottomMenu;
        ConstraintLayout clBottomMenu = ViewBindings.findChildViewById(view, id);
        if (clBottomMenu == null) {
            return missing(view, id);
        }
        id = R.id.edtInputMessage;
        CEditText edtInputMessage = ViewBindings.findChildViewById(view, id);
        if (edtInputMessage == null) {
            return missing(view, id);
        }
        id = R.id.grRecordingBottomMenuDetail;
        Group grRecordingBottomMenuDetail = ViewBindings.findChildViewById(view, id);
        if (grRecordingBottomMenuDetail == null) {
            return missing(view, id);
        }
        id = R.id.ivCollapseExpandFunction;
        ImageView ivCollapseExpandFunction = ViewBindings.findChildViewById(view, id);
        if (ivCollapseExpandFunction == null) {
            return missing(view, id);
        }
        id = R.id.ivSendMessage;
        ImageView ivSendMessage = ViewBindings.findChildViewById(view, id);
        if (ivSendMessage == null) {
            return missing(view, id);
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return missing(view, id);
        }
        id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);
        if (swipeRefreshLayout == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        // The toolbar is an included layout: found as a plain View, then wrapped by
        // ToolbarBinding.bind, which looks up its own children.
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvPushToTalk;
        CTextView tvPushToTalk = ViewBindings.findChildViewById(view, id);
        if (tvPushToTalk == null) {
            return missing(view, id);
        }
        id = R.id.v_bg_enter_msg;
        View vBgEnterMsg = ViewBindings.findChildViewById(view, id);
        if (vBgEnterMsg == null) {
            return missing(view, id);
        }
        id = R.id.v_bg_to_talk;
        View vBgToTalk = ViewBindings.findChildViewById(view, id);
        if (vBgToTalk == null) {
            return missing(view, id);
        }
        // The root is cast to ResizeConstraintLayout and passed twice; a layout with another root
        // type throws ClassCastException here.
        return new ChatBinding((ResizeConstraintLayout) view, bottomBar, clBottomMenu, edtInputMessage, grRecordingBottomMenuDetail, ivCollapseExpandFunction, ivSendMessage, recyclerView, (ResizeConstraintLayout) view, swipeRefreshLayout, toolBar, tvPushToTalk, vBgEnterMsg, vBgToTalk);
    }

    /**
     * Never returns normally. Its ChatBinding return type only lets each lookup above write return
     * missing(...).
     */
    private static ChatBinding missing(View view, int id) {
        // getResourceName gives the id in package:type/name form, so the message names the view
        // the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
