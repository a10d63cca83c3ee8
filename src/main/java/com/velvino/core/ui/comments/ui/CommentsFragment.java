/*
 * Shows a story's comments in a dialog, loads them over Volley, posts new ones and sends like,
 * dislike and report actions. onCreate copies the fragment arguments into the static sArticle and
 * points the static sShown at this instance, so every instance and every pending post response
 * reads the story of, and reloads the list on, the instance created last. onCreateView binds the
 * views and starts loadComments, whose response fills mComments through showComments; the
 * adapter's click callbacks then index into that list. Sending goes straight to postComment when
 * currentUser has a uid, otherwise through LoginDialogueFragment.
 */
package com.velvino.core.ui.comments.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Comments;
import com.velvino.core.config.model.CommentsItem;
import com.velvino.core.config.model.UserInfo;
import com.velvino.core.io.GsonObjectRequest;
import com.velvino.core.io.VolleyRequestQueue;
import com.velvino.core.io.retrofit.ApiService;
import com.velvino.core.io.retrofit.RetrofitInstance;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.adapters.CommentsListAdapter;
import com.velvino.core.ui.comments.util.CommentUtil;
import com.velvino.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The comments of a story (arguments IDENTIFIER, CONTENT_TITLE, NEWS_ID, ...): the list, with
 * like, dislike and report on each comment, and a field to write one. Posting needs a signed-in
 * (or anonymous) user; without one the login dialog opens first, and once a user is known the
 * login dialog posts through a new instance of this class, so the story and the text being
 * posted are kept for the screen currently shown.
 */
public class CommentsFragment extends BaseCommentsDialog implements BaseFragment.CommentsLikeDislikeClickListener {
    private static final String TAG = "CommentsFragment";

    /**
     * Holds a copy of the arguments of the instance created last; loadComments and postComment on
     * any instance read the story from here, and it stays empty until the first onCreate.
     */
    private static Bundle sArticle = new Bundle();
    /**
     * Weak, so a dismissed fragment can be collected; a post response reloads only the instance
     * this points to, and only if it is still added.
     */
    private static WeakReference<CommentsFragment> sShown = new WeakReference<>(null);

    /**
     * The top-level comments last shown; positions from the click callbacks index into it, so it
     * is only replaced in showComments.
     */
    private final List<CommentsItem> mComments = new ArrayList<>();
    private CommentsListAdapter mAdapter;
    private View mProgress;
    private TextView mEmpty;
    private View mInputRow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy, so later changes to the arguments bundle do not reach sArticle.
        sArticle = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        sShown = new WeakReference<>(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        ((TextView) view.findViewById(R.id.comments_story_title)).setText(sArticle.getString("CONTENT_TITLE"));
        mProgress = view.findViewById(R.id.comments_progress);
        mEmpty = view.findViewById(R.id.comments_empty);
        mInputRow = view.findViewById(R.id.comment_input_row);
        commentEditText = view.findViewById(R.id.comment_edit_text);
        view.findViewById(R.id.comment_send).setOnClickListener(v -> onSendClicked());
        view.findViewById(R.id.comments_close).setOnClickListener(v -> dismiss());
        RecyclerView list = view.findViewById(R.id.comments_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mAdapter = new CommentsListAdapter(this);
        list.setAdapter(mAdapter);
        loadComments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // commentEditText is an inherited field; it is cleared only when it shares a root view
        // with this fragment's input row, so a field that belongs to another view hierarchy is
        // left in place.
        if (commentEditText != null && mInputRow != null && commentEditText.getRootView() == mInputRow.getRootView()) {
            commentEditText = null;
        }
    }

    private void loadComments() {
        // When CommentUtil gives no URL, no request is made and showComments(null) shows the empty
        // text at once.
        String url = CommentUtil.getCommetsUrl(sArticle.getString("IDENTIFIER"));
        if (TextUtils.isEmpty(url)) {
            showComments(null);
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        // Success and failure both end in showComments; a failure is logged and shows the empty
        // state, since null comments leave mComments empty.
        VolleyRequestQueue.getInstance().addToRequestQueue(new GsonObjectRequest<>(Request.Method.GET, url,
                Comments.class, false, comments -> showComments(comments), error -> {
            LogUtils.LOGE(TAG, "comments not loaded: " + error);
            showComments(null);
        }));
    }

    private void showComments(Comments comments) {
        // The response can arrive after the fragment was detached or before the view exists; it is
        // ignored in both cases.
        if (!isAdded() || mAdapter == null) return;
        mProgress.setVisibility(View.GONE);
        mComments.clear();
        // Null comments or a null item list leave the list empty, so the empty text shows.
        if (comments != null && comments.getCommentsItemsList() != null) mComments.addAll(comments.getCommentsItemsList());
        mAdapter.setComments(mComments);
        mEmpty.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onSendClicked() {
        // Whitespace-only text counts as empty: "  " trims to "" and only the toast shows.
        if (commentEditText == null || TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
            Toast.makeText(getContext(), R.string.comment_empty, Toast.LENGTH_SHORT).show();
        } else if (currentUser != null && !TextUtils.isEmpty(currentUser.uid)) {
            postComment(currentUser);
        } else {
            // With no user, or a user without a uid, the login dialog opens and nothing is posted
            // from here.
            new LoginDialogueFragment().show(getParentFragmentManager(), "comment_login");
        }
    }

    /** Posts the text being written, as {@code userInfo}, to the story shown. */
    @Override
    public void postComment(UserInfo userInfo) {
        // The application context lets the response toasts show even after this fragment is gone.
        Context context = NdtvApplication.getApplication();
        String text = commentEditText != null ? commentEditText.getText().toString().trim() : "";
        String url = ConfigManager.getInstance().getCustomApiUrl("PostComment");
        // postComment is public, so it checks its own inputs: with no user, no text or no
        // configured URL nothing is sent.
        if (userInfo == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) {
            LogUtils.LOGD(TAG, "nothing to post");
            return;
        }
        // Kept so that a later send with this user's uid skips the login dialog.
        currentUser = userInfo;
        final Map<String, String> params = new HashMap<>();
        // String.valueOf turns a missing argument into the text "null" instead of dropping the
        // key.
        params.put("identifier", String.valueOf(sArticle.getString("IDENTIFIER")));
        params.put("news_id", String.valueOf(sArticle.getString("NEWS_ID")));
        params.put("comment", text);
        params.put("uid", String.valueOf(userInfo.uid));
        // First and last name joined by a space and trimmed, so an empty part leaves no stray
        // space: "Ann" and "" give "Ann".
        params.put("name", (userInfo.first_name + " " + userInfo.last_name).trim());
        params.put("email", userInfo.user_mailid == null ? "" : userInfo.user_mailid);
        params.put("site_name", userInfo.site_name == null ? "" : userInfo.site_name);
        params.put("access_token", userInfo.access_token == null ? "" : userInfo.access_token);
        // On success the field is cleared and the list reloaded on the instance sShown points to,
        // which may be a newer one than this.
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            Toast.makeText(context, R.string.comment_posted, Toast.LENGTH_SHORT).show();
            if (commentEditText != null) commentEditText.setText("");
            CommentsFragment shown = sShown.get();
            if (shown != null && shown.isAdded()) shown.loadComments();
        }, error -> Toast.makeText(context, R.string.comment_post_failed, Toast.LENGTH_SHORT).show()) {
            // Volley sends this map as the form-encoded body of the POST.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        VolleyRequestQueue.getInstance().addToRequestQueue(request);
    }

    public void hideCommentEditText() {
        // Nothing to hide before onCreateView has run.
        if (mInputRow == null) return;
        mInputRow.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mInputRow.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard as well, since the hidden row may hold the focused field.
        if (imm != null) imm.hideSoftInputFromWindow(mInputRow.getWindowToken(), 0);
    }

    private void sendCommentAction(String apiType, String commentId, boolean report) {
        String url = ConfigManager.getInstance().getCustomApiUrl(apiType);
        // A reply position outside its parent's replies gives a null id, and an unconfigured API
        // URL is empty; either skips the call.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(commentId)) return;
        // Like and dislike use the same likeDislikeComments call and differ only in the configured
        // URL; reports use reportComment.
        ApiService api = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        (report ? api.reportComment(url, commentId) : api.likeDislikeComments(url, commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // getContext is null once the fragment is detached; the toast is then skipped.
                    if (getContext() != null) Toast.makeText(getContext(), R.string.comment_action_done, Toast.LENGTH_SHORT).show();
                }, error -> LogUtils.LOGE(TAG, apiType + " failed: " + error.getMessage()));
    }

    private String replyId(int pos, int parentCommentPos) {
        // pos is the reply's position within its parent and parentCommentPos the parent's position
        // in mComments: (1, 0) is the second reply of the first comment, or null when that comment
        // has fewer than two replies.
        CommentsItem parent = mComments.get(parentCommentPos);
        return parent.replies != null && pos < parent.replies.size() ? parent.replies.get(pos).id : null;
    }

    @Override
    public void onLikeClick(int pos) {
        // pos indexes the top-level comments in mComments, as last set by showComments.
        sendCommentAction("LikeComment", mComments.get(pos).id, false);
    }

    @Override
    public void onDisLikeClick(int pos) {
        sendCommentAction("DislikeComment", mComments.get(pos).id, false);
    }

    @Override
    public void onReportClick(int pos) {
        sendCommentAction("ReportComment", mComments.get(pos).id, true);
    }

    @Override
    public void onChildLikeClick(int pos, int parentCommentPos) {
        sendCommentAction("LikeComment", replyId(pos, parentCommentPos), false);
    }

    @Override
    public void onChildDisLikeClick(int pos, int parentCommentPos) {
        sendCommentAction("DislikeComment", replyId(pos, parentCommentPos), false);
    }

    @Override
    public void onChildReportClick(int pos, int parentCommentPos) {
        sendCommentAction("ReportComment", replyId(pos, parentCommentPos), true);
    }
}
