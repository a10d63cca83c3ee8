package unnamed;

import android.app.PictureInPictureParams;

import androidx.annotation.RequiresApi;

/** Creates the builder for a player screen's picture-in-picture parameters (call {@link PipSetup#prepare()} first). */
@RequiresApi(26)
public final class PipParamsBuilderFactory {

    private PipParamsBuilderFactory() {
    }

    public static PictureInPictureParams.Builder create() {
        return new PictureInPictureParams.Builder();
    }
}
