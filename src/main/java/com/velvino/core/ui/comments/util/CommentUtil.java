/*
 * Provides static helpers for the comments feature. It builds the two sign-in choices (Google Plus
 * and anonymous) as CommentApp objects and treats a Google Plus connection as being logged in. It
 * opens a CommentsFragment dialog for the article in whichever detail fragment is showing, and
 * builds the comments API URL by putting the article identifier into a configured template. Two
 * AsyncTasks return a given comment or reply to a callback on the main thread. No state is kept
 * between calls.
 */
package com.velvino.core.ui.comments.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CommentsItem;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Reply;
import com.velvino.core.fcm.GcmDeeplinkingFragment;
import com.velvino.core.flip.ui.NewsBeepFragment;
import com.velvino.core.nativedetail.ui.DetailFragment;
import com.velvino.core.nativedetail.ui.NativeDetailFragment;
import com.velvino.core.share.CommentApp;
import com.velvino.core.share.GooglePlusHelper;
import com.velvino.core.ui.DeeplinkingNewsDetailFragment;
import com.velvino.core.ui.adapters.CommentsListAdapter;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for the comments screen
 */
public class CommentUtil {

    /**
     * Callback for isCommentLiked (onFetch) and isChildCommentLiked (onFetchChild), which receives
     * the same holder the caller passed in so the caller can update that row.
     */
    public interface IsCommentLikedInterface{
        void onFetch(CommentsItem item, CommentsListAdapter.CommentGroupHolder holder);
        void onFetchChild(Reply item, CommentsListAdapter.CommentGroupHolder holder);
    }

    /**
     * Logged-in status depends only on the Google Plus connection; no other sign-in is checked.
     */
    public static boolean isUserLoggedIn(Context context){
        return isGooglePlusConnected(context);
    }
    /**
     * Checks for user logged in using Google Plus
     * @param context Context
     * @return True if user logged in using Google Plus APi
     */
    public static boolean isGooglePlusConnected(Context context){
        return GooglePlusHelper.getInstance(context).isConncted(context);
    }


    /**
     * Method to build GPlus Comment App Resource Object
     * @param context Context of caller
     * @return CommentApp Object describing GPlus App data
     */
    public static CommentApp getCustomAppInfo(Context context){
        // Always fills in the stored user name, unlike getCustomShareList, which passes false.
        return CommentUtil.createGooglePlusApp(context,true);
    }

    /**
     * Creates the Google Plus app resource object
     * @param context Context of caller
     * @param addUsername True to fill in the stored Google Plus user name
     * @return CommentApp Object describing GPlus App data
     */
    public static CommentApp createGooglePlusApp(Context context, boolean addUsername) {
        // A new object is built on every call; when addUsername is false, userName keeps whatever
        // default CommentApp gives it.
        CommentApp commentApp = new CommentApp();
        commentApp.title = context.getResources().getString(R.string.g_plus);
        commentApp.icon = AppCompatResources.getDrawable(context,R.drawable.ic_google_logo);
        commentApp.isSdkPresent = true;
        // The package name is a fixed string that marks this entry as the Google Plus provider.
        commentApp.packageName = "com.google.android.apps.plus";
        if(addUsername){
            commentApp.userName = PreferencesManager.getInstance(context).getGPlusUserName();
        }
        return commentApp;
    }


    /**
     * Method to build Anonymous App Resource Object
     * @param context Context of caller
     * @return CommentApp Object describing App data
     */
    public static CommentApp getAnonymousData(Context context){
        return CommentUtil.createAnonymousApp(context);
    }
    /**
     * Creates the Anonymous app resource object
     * @param context Context of caller
     * @return CommentApp Object describing Anonymous App data
     */
    public static CommentApp createAnonymousApp(Context context) {
        // Same shape as the Google Plus entry, but with its own package tag and a fixed user name
        // of "Anonymous" instead of a stored one.
        CommentApp commentApp = new CommentApp();
        commentApp.title = context.getResources().getString(R.string.anonymous);
        commentApp.icon = AppCompatResources.getDrawable(context,R.drawable.anonymous_icon_wrapper);
        commentApp.isSdkPresent = true;
        commentApp.packageName = "com.velvino.ananymous";
        commentApp.userName = "Anonymous";
        return commentApp;
    }

    /**
     * Launches the Comments screen for the displayed article
     * @param f Fragment currently visible. Used to retrieve current article details
     * @param manager Fragment Manager
     */
    public static void launchComments(Fragment f, FragmentManager manager){
        // A null fragment shows nothing and builds no arguments.
        if(f==null){
            return;
        }
        CommentsFragment commentsFragment = new CommentsFragment();
        Bundle b = new Bundle();
        // Stays null unless a branch finds an item whose identifier and id are both non-null, and
        // only a non-null value lets the dialog show.
        String identifier = null;

        if(f instanceof DetailFragment){
            DetailFragment frag = (DetailFragment) f;

            // A DetailFragment is read only when its position is zero or more; the same position
            // is stored under both CURRENT_NEWS_POS and SECTION_POSITION.
            int position = frag.getCurrentItemPostion();
            if(position >= 0){
                NewsItems item = frag.getNewsItem();
                if(item != null){
                    identifier = ( item.identifier!= null && item.id != null )?item.identifier:null ;
                    // Falls back to full_title when title is null or empty, so title "" with
                    // full_title "X" gives "X".
                    String title = ! TextUtils.isEmpty(item.title)?item.title:item.full_title;
                    b.putInt("CURRENT_NEWS_POS", position);
                    // In this branch the content URL comes from item.device, while every other
                    // branch uses item.link.
                    b.putString("CONTENT_URL",item.device);
                    b.putString("CONTENT_TITLE",title);
                    b.putString("NEWS_ID",item.id);
                    b.putString("NEWS_CATEGORY", item.category);
                    b.putInt("SECTION_POSITION", position);
                    // The raw identifier is stored even when id is null, but the local identifier
                    // is then null, so the dialog is not shown.
                    b.putString("IDENTIFIER",item.identifier);
                    b.putString("STORYWEB_URL", item.link);
                }
            }

        }else if(f instanceof DeeplinkingNewsDetailFragment){
            DeeplinkingNewsDetailFragment frag = (DeeplinkingNewsDetailFragment) f;
            NewsItems item = frag.getNewsItem();
            if(item != null){
                identifier = ( item.identifier!= null && item.id != null ) ?item.identifier : null;
                b.putString("CONTENT_URL",item.link);
                b.putString("CONTENT_TITLE",item.title);
                b.putString("NEWS_ID",item.id);
                // Deeplinked articles always get the category "news" instead of the item's own
                // category.
                b.putString("NEWS_CATEGORY","news");
                b.putString("IDENTIFIER",item.identifier);
            }

        }else if(f instanceof NativeDetailFragment){
            NativeDetailFragment frag = (NativeDetailFragment) f;
            NewsItems item = frag.getNewsItem();
            if(item != null){
                identifier = ( item.identifier!= null && item.id != null )?item.identifier:null ;
                b.putString("IDENTIFIER", item.identifier);
                b.putString("CONTENT_URL",item.link);
                b.putString("NEWS_ID",item.id);
                b.putString("NEWS_CATEGORY", item.category);
                b.putString("CONTENT_TITLE", item.title);
            }

        }else if(f instanceof NewsBeepFragment){
            NewsBeepFragment frag = (NewsBeepFragment) f;
            // NewsBeepFragment exposes its article through separate getters rather than a
            // NewsItems object, so there is no item null check here; the id and identifier pair
            // still decides whether the dialog shows.
            String id = frag.getNewsItemId();
            String beepIdentifier = frag.getNewsItemIdentifier();

            identifier = ( beepIdentifier != null && id != null ) ? beepIdentifier : null;
            b.putString("IDENTIFIER", beepIdentifier);
            b.putString("CONTENT_URL", frag.getNewsItemLink());
            b.putString("NEWS_ID", id);
            b.putString("NEWS_CATEGORY", frag.getNewsItemCategory());
            b.putString("CONTENT_TITLE", frag.getNewsItemTitle());

        }else if(f instanceof GcmDeeplinkingFragment) {
            // The wrapper fragment is resolved to its current child; a child of any type other
            // than the two checked below leaves identifier null, so nothing is shown.
            Fragment childFragment = ((GcmDeeplinkingFragment) f).getCurrentChildFragment();
            if (childFragment instanceof DeeplinkingNewsDetailFragment) {
                DeeplinkingNewsDetailFragment detailFragment = ((DeeplinkingNewsDetailFragment) childFragment);
                NewsItems item = detailFragment.getNewsItem();
                if (item != null) {
                    identifier = (item.identifier != null && item.id != null) ? item.identifier : null;
                    b.putString("CONTENT_URL", item.link);
                    b.putString("CONTENT_TITLE", item.title);
                    b.putString("NEWS_ID", item.id);
                    b.putString("NEWS_CATEGORY", "news");
                    b.putString("IDENTIFIER", item.identifier);
                }
            }else if(childFragment instanceof NativeDetailFragment){
                NativeDetailFragment frag = (NativeDetailFragment) childFragment;
                NewsItems item = frag.getNewsItem();
                if(item != null){
                    identifier = ( item.identifier!= null && item.id != null )?item.identifier:null ;
                    b.putString("IDENTIFIER", item.identifier);
                    b.putString("CONTENT_URL",item.link);
                    b.putString("NEWS_ID",item.id);
                    b.putString("NEWS_CATEGORY", item.category);
                    b.putString("CONTENT_TITLE", item.title);
                }
            }
        }

        // Arguments are attached even when the dialog ends up not being shown.
        commentsFragment.setArguments(b);

        // Can show the fragment if identifier detected
        if (identifier != null) {
            // Shown as a dialog with no tag, so the manager cannot later find it by tag.
            commentsFragment.show(manager, null);
        }
    }

    /**
     * Prepares the url to fetch comments form server
     * @param identifier Used as request param
     * @return String url with params preseent in it
     */
    public static String getCommetsUrl(String identifier) {
        String url = null;
        // A null or empty identifier returns null without reading the config.
        if(! TextUtils.isEmpty(identifier)){
            url = waybackUrl(identifier);
        }
        return url;
    }

    /**
     * Builds the Api url to fetch Comments
     * @param identifier Identifier of current news item
     * @return String representing the URL
     */
    public static String waybackUrl(String identifier){
        // Reads the URL template stored under the "GetComments" key, then passes UrlUtils the
        // placeholder "@identifier" with the identifier as its value.
        String url = ConfigManager.getInstance().getCustomApiUrl("GetComments");
        url = UrlUtils.getFinalUrl(
                new String[]{"@identifier"},
                new String[]{identifier},
                url
        );
        return url;
    }

    /**
     * The background step only returns the given item, or null when the task is cancelled or the
     * item is null. onPostExecute then calls callback.onFetch on the main thread with that result
     * and the holder. If the task is cancelled, AsyncTask calls onCancelled instead of
     * onPostExecute, so the callback is skipped.
     */
    public static void isCommentLiked(CommentsItem item, CommentsListAdapter.CommentGroupHolder comment, IsCommentLikedInterface callback){
        new AsyncTask<Void, Void, CommentsItem>(){

            @Override
            protected CommentsItem doInBackground(Void... params) {
                if(!isCancelled()){
                    CommentsItem returnedItem= null;
                    try{
                        if (item!= null) {
                            returnedItem = item;
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    return  returnedItem;
                }
                return null;
            }

            @Override
            protected void onPostExecute(CommentsItem commentsArticle) {
                // Runs on the main thread, so the callback can touch the holder's views directly.
                callback.onFetch(commentsArticle,comment);
            }
        }.execute();

    }

    /**
     * Mirrors isCommentLiked for a Reply and reports the result through onFetchChild.
     */
    public static void isChildCommentLiked(Reply item, CommentsListAdapter.CommentGroupHolder comment, IsCommentLikedInterface callback){
        new AsyncTask<Void, Void, Reply>(){

            @Override
            protected Reply doInBackground(Void... params) {
                if(!isCancelled()){
                    Reply returnedItem= null;
                    try{
                        if (item!= null) {
                            returnedItem = item;
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    return  returnedItem;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Reply replyArticle) {
                callback.onFetchChild(replyArticle,comment);
            }
        }.execute();

    }

    /**
     * Google Plus comes first, without the stored user name, followed by the anonymous entry.
     */
    public static List<CommentApp> getCustomShareList(Context context) {
        List<CommentApp> data = new ArrayList<>();
        data.add(CommentUtil.createGooglePlusApp(context, false));
        data.add(CommentUtil.createAnonymousApp(context));
        return data;
    }

}
