/*
 * Five reading styles, each pairing a text colour resource with a background colour resource;
 * PageLoader reads them for its paints and page background unless night mode is on.
 */
package txt.yd.xsg.widget.page;

import txt.yd.xsg.R;

/**
 * The reader's page styles: text and background colours.
 */
public enum PageStatus {
    BG_0(R.color.read_font_0, R.color.read_bg_0),
    BG_1(R.color.read_font_1, R.color.read_bg_1),
    BG_2(R.color.read_font_2, R.color.read_bg_2),
    BG_3(R.color.read_font_3, R.color.read_bg_3),
    BG_4(R.color.read_font_4, R.color.read_bg_4);

    private final int fontColor;
    private final int bgColor;

    PageStatus(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
