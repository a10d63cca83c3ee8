package com.velvino.core.updatechecker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.velvino.core.R;
import com.velvino.core.provider.util.ContentProviderUtils;
import com.velvino.core.utils.UiUtil;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks up off the main thread whether a news item was read, then dims its texts if so.
 * A recycled title view only takes the colours of the item it was bound to last.
 */
public class ReadStatus {
    private static final ExecutorService LOOKUP = Executors.newSingleThreadExecutor();
    private static final Map<TextView, String> BOUND_ITEM = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;

    public ReadStatus(Context context) {
        mContext = context.getApplicationContext();
    }

    public void execute(final TextView title, final String itemId, final TextView subTitle, final TextView sectionTag) {
        if (title == null) return;
        BOUND_ITEM.put(title, itemId);
        LOOKUP.execute(() -> {
            final boolean isRead = ContentProviderUtils.IsItemRead(mContext, itemId);
            MAIN.post(() -> {
                String bound = BOUND_ITEM.get(title);
                if (bound == null ? itemId != null : !bound.equals(itemId)) return;
                if (isRead) {
                    int dim = UiUtil.getColorWrapper(mContext, R.color.body_text_3);
                    title.setTextColor(dim);
                    if (subTitle != null) subTitle.setTextColor(dim);
                    if (sectionTag != null) sectionTag.setTextColor(dim);
                } else {
                    // Only the title is reset; the other texts keep the colours the bind just set.
                    title.setTextColor(UiUtil.getColorWrapper(mContext, R.color.body_text_1));
                }
            });
        });
    }
}
