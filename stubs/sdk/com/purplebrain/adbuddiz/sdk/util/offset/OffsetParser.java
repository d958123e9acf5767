// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: parses VAST skip offsets.
package com.purplebrain.adbuddiz.sdk.util.offset;

import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;

public final class OffsetParser {
    // An offset as VAST writes it: milliseconds, or a percentage of the duration.
    public static final class Offset {
        final double value;
        final boolean percent;

        Offset(double value, boolean percent) {
            this.value = value;
            this.percent = percent;
        }
    }

    // The "so" attribute: "HH:MM:SS", "HH:MM:SS.mmm" or "NN%".
    public static Offset parseSkipOffset(VastMediaFile mediaFile) {
        String offset = mediaFile.getAttribute("so").trim();
        if (offset.endsWith("%")) {
            return new Offset(Double.parseDouble(offset.substring(0, offset.length() - 1)), true);
        }
        String[] parts = offset.split(":");
        double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
        return new Offset(Math.round(seconds * 1000), false);
    }
}
