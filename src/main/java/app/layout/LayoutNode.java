package app.layout;

/**
 * One node of a keyboard or skin layout: a rectangle of the layout grid (left, top, right, bottom
 * in grid units) cut into columns by rows cells, which hold the keys start to start+count-1 row by
 * row. A layout text line gives its 14 values in the constructor's order; KeyboardLayout fills in
 * the pixel geometry of layout space (the skin bitmap: origin, cell size) and of screen space.
 */
public class LayoutNode {
    public int type, columns, rows, start, count;
    public int left, top, right, bottom;
    /** Padding of each side, in cell heights. */
    public float padLeft, padTop, padRight, padBottom;
    /** Where a cell's mark sits, as a fraction of the cell, and how far the two marks of a pair are apart. */
    public float posX, posY, offsetX, offsetY;
    /** The mark's size, in percent of the cell. */
    public int borderX, borderY;

    /** Layout space: the padded rectangle and its cell size. */
    public float originX, originY, layoutRight, layoutBottom, layoutWidth, layoutHeight, cellW, cellH;
    public float layoutPadLeft, layoutPadTop, layoutPadRight, layoutPadBottom;
    /** Screen space. */
    public float screenLeft, screenTop, screenRight, screenBottom, screenWidth, screenHeight;
    public float screenCellWidth, screenCellHeight;
    public float screenPadLeft, screenPadTop, screenPadRight, screenPadBottom;

    /** Drag state. */
    public float dragValue, touchX, touchY, stepAccumulator;

    /**
     * pad is in percent of a cell height (all four sides), posX and posY in percent of a cell, and
     * borderX and borderY in percent of a cell, which is also the distance of a mark pair.
     */
    public LayoutNode(int type, int columns, int rows, int start, int count, int left, int top, int right, int bottom,
            int pad, int posX, int posY, int borderX, int borderY) {
        this.type = type;
        this.columns = columns;
        this.rows = rows;
        this.start = start;
        this.count = count;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        padLeft = padTop = padRight = padBottom = pad / 100f;
        this.posX = posX / 100f;
        this.posY = posY / 100f;
        this.borderX = borderX;
        this.borderY = borderY;
        offsetX = borderX / 100f;
        offsetY = borderY / 100f;
    }
}
