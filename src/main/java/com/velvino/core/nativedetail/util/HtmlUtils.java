package com.velvino.core.nativedetail.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.velvino.core.R;
import com.velvino.core.nativedetail.io.NativeVideoUtils;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.views.HtmlTextview;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Prepares a story body (HTML) for the native detail page and prints it as views: text blocks,
 * images, social embeds, and the slots where ads and widgets go.
 */
public final class HtmlUtils {

    /** Slot for a mid-story ad; data-position numbers the slots from 1. */
    public static final String AD_SLOT = "native-ad-slot";
    /** Slot for the Taboola mid widget. */
    public static final String TABOOLA_SLOT = "native-taboola-slot";
    /** Slot for the trending widget. */
    public static final String TRENDING_SLOT = "native-trending-slot";

    /** An ad slot follows paragraph 2, then every 4th paragraph. */
    private static final int FIRST_AD_AFTER = 2;
    private static final int AD_EVERY = 4;

    private static final Pattern SCRIPT = Pattern.compile("(?is)<script\\b[^>]*>.*?</script>|<script\\b[^>]*/>");
    private static final Pattern STYLE_BLOCK = Pattern.compile("(?is)<style\\b[^>]*>.*?</style>");
    private static final Pattern STYLE_ATTR = Pattern.compile("(?is)\\sstyle\\s*=\\s*(\"[^\"]*\"|'[^']*')");
    private static final Pattern IFRAME = Pattern.compile("(?is)<iframe\\b[^>]*?(/>|>.*?</iframe>)");

    private HtmlUtils() {
    }

    public static String getHtmlWithoutScript(String html) {
        return html == null ? null : SCRIPT.matcher(html).replaceAll("");
    }

    /** Drops style blocks and inline style attributes, so the app's text style applies. */
    public static String removeStyleTags(String html) {
        if (html == null) return null;
        return STYLE_ATTR.matcher(STYLE_BLOCK.matcher(html).replaceAll("")).replaceAll("");
    }

    /** Drops divs that only hold images (the story's own photo blocks, shown by the header). */
    public static String removeImgDivs(String html) {
        if (html == null) return null;
        Document doc = parseBody(html);
        for (Element div : doc.body().select("div:has(img)")) {
            if (div.text().trim().isEmpty() && div.select("iframe, blockquote, video").isEmpty()) {
                div.remove();
            }
        }
        return doc.body().html();
    }

    /**
     * Marks where mid-story ads go: an ad slot after paragraph 2 and then after every 4th
     * paragraph, and the Taboola slot after the middle paragraph.
     */
    public static String addTaboolaTags(String html) {
        if (html == null) return null;
        Document doc = parseBody(html);
        List<Element> paragraphs = topLevelParagraphs(doc);
        int middle = (paragraphs.size() + 1) / 2;
        int slot = 1;
        for (int i = 0; i < paragraphs.size(); i++) {
            int count = i + 1;
            if (count >= FIRST_AD_AFTER && (count - FIRST_AD_AFTER) % AD_EVERY == 0) {
                paragraphs.get(i).after("<div class=\"" + AD_SLOT + "\" data-position=\"" + slot++ + "\"></div>");
            }
            if (count == middle) {
                paragraphs.get(i).after("<div class=\"" + TABOOLA_SLOT + "\"></div>");
            }
        }
        return doc.body().html();
    }

    /** Parses a body fragment whose HTML is written back unchanged apart from the edits made. */
    public static Document parseBody(String html) {
        Document doc = Jsoup.parseBodyFragment(html);
        doc.outputSettings().prettyPrint(false);
        return doc;
    }

    /** The paragraphs directly in the body: slots placed after them stay top-level blocks. */
    public static List<Element> topLevelParagraphs(Document doc) {
        List<Element> paragraphs = new ArrayList<>();
        for (Element child : doc.body().children()) {
            if (child.tagName().equals("p")) paragraphs.add(child);
        }
        return paragraphs;
    }

    /**
     * Cuts the body at its iframes: component n is the HTML before the n-th iframe, the last one
     * what follows the last iframe. The iframes themselves are left out; the caller places an
     * embed for iframe n right after component n.
     */
    public static List<String> getDescriptionList(String html) {
        if (TextUtils.isEmpty(html)) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(IFRAME.split(html, -1)));
    }

    /**
     * Appends one body component to the container, in document order: text runs become
     * HtmlTextviews, images ImageViews, tweets and Instagram posts go to the parser listener's
     * web views, videos to its player, and slots become containers handed to the listener.
     */
    public static void printHtmlContent(Activity activity, LinearLayout container, String html, int textColor,
                                        BaseFragment.HtmlParserListner parser,
                                        BaseFragment.OnInlinelinkClickListner linkListener,
                                        BaseFragment.OnNativeInlineLinkListener nativeLinkListener) {
        if (activity == null || container == null || TextUtils.isEmpty(html)) return;
        StringBuilder text = new StringBuilder();
        for (Node node : parseBody(html).body().childNodes()) {
            if (node instanceof TextNode) {
                text.append(((TextNode) node).outerHtml());
                continue;
            }
            if (!(node instanceof Element)) continue;
            Element el = embedOf((Element) node);
            if (el == null) {
                text.append(node.outerHtml());
                continue;
            }
            printText(activity, container, text, textColor, linkListener, nativeLinkListener);
            if (el.hasClass(AD_SLOT)) {
                int position = 1;
                try {
                    position = Integer.parseInt(el.attr("data-position"));
                } catch (NumberFormatException ignored) {
                }
                FrameLayout slot = NativeVideoUtils.createVideoContainer(activity, container);
                ProgressBar progress = addProgress(activity, slot);
                parser.onDFPContainerCreated(slot, progress, position);
            } else if (el.hasClass(TABOOLA_SLOT)) {
                FrameLayout slot = NativeVideoUtils.createVideoContainer(activity, container);
                parser.onTaboolaContainerCreated(slot, addProgress(activity, slot));
            } else if (el.hasClass(TRENDING_SLOT)) {
                parser.onTrendingContainerCreated(NativeVideoUtils.createVideoContainer(activity, container));
            } else if (el.is("blockquote.twitter-tweet")) {
                parser.showTweetsInWebview(el.outerHtml(), null);
            } else if (el.is("blockquote.instagram-media")) {
                parser.showInstagraminWebview(el.outerHtml(), null, true);
            } else if (el.is("video")) {
                String src = el.hasAttr("src") ? el.attr("src") : el.select("source[src]").attr("src");
                if (!TextUtils.isEmpty(src)) {
                    parser.addInstagramVideo(absolute(src), TextUtils.isEmpty(el.attr("poster")) ? null : el.attr("poster"),
                            UiUtil.getScreenWidth(activity), null);
                }
            } else if (el.is("hr")) {
                parser.createDynamicSeperatorView(container);
            } else if (el.is("img")) {
                addImage(activity, container, el.attr("src"));
            }
            // iframes are placed by the caller, one after each component
        }
        printText(activity, container, text, textColor, linkListener, nativeLinkListener);
    }

    /**
     * The element to print as its own view: the element itself when it is a slot, embed, image,
     * video, rule or iframe, or the only child of a wrapper without text of its own. Null for
     * ordinary text markup.
     */
    private static Element embedOf(Element el) {
        if (isEmbed(el)) return el;
        if (el.children().size() == 1 && el.ownText().trim().isEmpty() && isEmbed(el.child(0))) {
            return el.child(0);
        }
        return null;
    }

    private static boolean isEmbed(Element el) {
        return el.hasClass(AD_SLOT) || el.hasClass(TABOOLA_SLOT) || el.hasClass(TRENDING_SLOT)
                || el.is("blockquote.twitter-tweet, blockquote.instagram-media, video, hr, img, iframe");
    }

    private static void printText(Activity activity, LinearLayout container, StringBuilder html, int textColor,
                                  BaseFragment.OnInlinelinkClickListner linkListener,
                                  BaseFragment.OnNativeInlineLinkListener nativeLinkListener) {
        String block = html.toString().trim();
        html.setLength(0);
        if (block.isEmpty() || Jsoup.parseBodyFragment(block).text().trim().isEmpty()) return;
        HtmlTextview textView = new HtmlTextview(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) activity.getResources().getDimension(R.dimen.native_desc_margin_left), 0,
                (int) activity.getResources().getDimension(R.dimen.native_desc_margin_right), 0);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.native_description_size));
        textView.setTextColor(textColor);
        textView.setLinkCliclListner(linkListener);
        textView.setOnNativeInlineLinkListener(nativeLinkListener);
        textView.setHtmlFromString(block, activity);
        UiUtil.applyDynamicFontSize(textView);
        container.addView(textView);
    }

    private static ProgressBar addProgress(Activity activity, FrameLayout slot) {
        ProgressBar progress = NativeVideoUtils.createProgressBar(activity);
        if (progress != null) {
            progress.setVisibility(View.GONE);
            slot.addView(progress);
        }
        return progress;
    }

    private static void addImage(Activity activity, LinearLayout container, String src) {
        if (TextUtils.isEmpty(src)) return;
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        container.addView(image);
        Glide.with(activity).load(src).apply(UiUtil.getGlideRequestOption(activity)).into(image);
    }

    /** "//host/x" becomes "https://host/x"; other URLs are returned as they are. */
    static String absolute(String url) {
        if (url == null) return null;
        url = url.trim();
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * The playable media file an embed URL names: the URL itself when it is one, else the first
     * query value that is one (e.g. ".../embed?file=https://cdn/x.mp4"). Null when there is none.
     */
    static String mediaFileIn(String url) {
        if (isMediaFile(url)) return absolute(url);
        for (String value : queryValues(url)) {
            if (isMediaFile(value)) return absolute(value);
        }
        return null;
    }

    /** The decoded values of the URL's query parameters, in order. */
    static List<String> queryValues(String url) {
        List<String> values = new ArrayList<>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) return values;
        String query = url.substring(q + 1).split("#")[0];
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                values.add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return values;
    }

    /** True for a direct media file (mp4, m3u8, webm) that the app player can play. */
    static boolean isMediaFile(String url) {
        if (url == null) return false;
        String path = url.toLowerCase().split("[?#]")[0];
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".webm");
    }
}
