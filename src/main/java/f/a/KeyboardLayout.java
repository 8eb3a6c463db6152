/*
 * Turns a text grid layout into node rectangles in a grid space and a screen space, and maps
 * touches on them to keys and values. loadLayout reads the header, derives grid scales from the
 * grid size and screen units from the width, then lays out each node; resize later recomputes the
 * screen units and lays out every node again. Gesture helpers keep their anchor, running value and
 * step sum on the node itself.
 */
package f.a;

import java.util.ArrayList;

import app.layout.LayoutNode;

public class KeyboardLayout {

    public int width, height;
    /**
     * These header defaults hold until loadLayout replaces them; node lines that omit trailing
     * fields fall back to maxRange, maxHeight, marginX and marginY as read from the header.
     */
    public int columns=15, offset=6, gap=2, rows=1;
    public int maxRange=50, maxHeight=80;
    public int marginX=15, marginY=10;

    public ArrayList<LayoutNode> nodes = new ArrayList<LayoutNode>();
    public LayoutNode startNode, noteNode, loopNode, stopNode, endNode;

    public int gridWidth, gridHeight;
    public float scaleX, scaleY;
    public int cellSize, minSpan;

    public float unitX, unitY;
    public int rowSize, rowPad, colPad;

    public int scrollX=0;
    public int mode=0;
    public int[] colors={0xffff4000, 0xff00f0f0};
    public boolean loaded=false;

    public KeyboardLayout(int w, int h) {
        width=w;
        height=h;
        if (height<=2) height=width/2;
    }

    public void loadLayout(final String text, int w, int h) {
        loaded=true;

        String[] parts=text.split("\\r?\\n");
        // The first line is ignored; the second holds columns, offset, gap, rows, maxRange,
        // maxHeight, marginX and optionally marginY and two colors, separated by single spaces.
        String[] list=parts[1].split(" ");
        columns=Integer.parseInt(list[0]);
        offset=Integer.parseInt(list[1]);
        gap=Integer.parseInt(list[2]);
        rows=Integer.parseInt(list[3]);
        scrollX=Math.min(scrollX, rows-1);
        maxRange=Integer.parseInt(list[4]);
        maxHeight=Integer.parseInt(list[5]);
        marginX=Integer.parseInt(list[6]);
        marginY=list.length>7 ? Integer.parseInt(list[7]) : 10;
        if (list.length>8)
            colors[0]=Integer.parseInt(list[8]);
        if (list.length>9)
            colors[1]=Integer.parseInt(list[9]);

        gridWidth=w;
        gridHeight=h;
        // Grid space: a 600 by 400 grid with columns 15, offset 6, gap 2 and rows 1 gives scaleX
        // 40, scaleY 400/8 = 50 and minSpan 300.
        scaleX=gridWidth/(float)columns;
        scaleY=gridHeight/(float)(offset+gap*rows);
        minSpan=(int)(scaleY*offset);

        cellSize=width;
        // Screen space scales the grid to the width in integer arithmetic: width 300 with that
        // grid gives rowSize 200, unitX 20, unitY 25, rowPad 150 and colPad 200.
        rowSize=cellSize*gridHeight/gridWidth;

        unitX=cellSize/(float)columns;
        unitY=rowSize/(float)(offset+gap*rows);
        rowPad=(int)(offset*unitY);
        colPad=(int)((offset+gap)*unitY);

        startNode=noteNode=loopNode=stopNode=endNode=null;
        cursorNode=null;

        nodes.clear();
        for (int i=2; i<parts.length; i++) {
            list=parts[i].split(" ");
            LayoutNode node=new LayoutNode(
                Integer.parseInt(list[0]), Integer.parseInt(list[1]), Integer.parseInt(list[2]), Integer.parseInt(list[3]),
                Integer.parseInt(list[4]), Integer.parseInt(list[5]), Integer.parseInt(list[6]), Integer.parseInt(list[7]),
                Integer.parseInt(list[8]), list.length<10 ? 1 : Integer.parseInt(list[9]),
                list.length<11 ? maxRange : Integer.parseInt(list[10]), list.length<12 ? maxHeight : Integer.parseInt(list[11]),
                list.length<13 ? marginX : Integer.parseInt(list[12]), list.length<14 ? marginY : Integer.parseInt(list[13])
            );
            nodes.add(node);
            // Each node is laid out as soon as it is read, so the metrics above must be computed
            // before this loop.
            layoutNode(node);

            switch(node.type) {
                case 30: case 31: startNode=node; break;
                case 60: noteNode=node; break;
                case 70: stopNode=node; break;
                case 90: endNode=node; break;
                case 179: loopNode=node; break;
                case 121: case 130: case 135: case 136: cursorNode=node; break;
            }
        }

        // With more than one row, one extra node built from offset, gap and rows is appended after
        // the parsed nodes; it takes no role from the switch above.
        if (rows>1) {
            nodes.add(new LayoutNode(1,
                Math.min(rows-1, 2), Math.min(rows-1, 2), 1, Math.min(rows-1, 2), 0, offset, Math.min(rows-1, 2),
                offset+rows*gap, 1, 0, 0, 0, 0
            ));
        }
    }

    /**
     * Rows above offset are always playable; below them, mode 2 or a type-1 node allows play, and
     * mode 1 allows only the scrolled band, e.g. offset 6, gap 2, scrollX 1 accepts tops 8 and 9.
     */
    public boolean isPlayable(LayoutNode node) {
        return node.top<offset || (mode==2 || node.type==1 ||
            (mode==1 && node.top>=(offset+scrollX*gap) && node.top<(offset+(scrollX+1)*gap))
        );
    }

    /**
     * Returns (v-1)/columns plus top, less scrollX*gap for nodes below offset in mode 1; e.g. v
     * 14, columns 12, top 8, scrollX 1, gap 2 gives 7.
     */
    public int nodeIndex(int v, LayoutNode node) {
        return (v-1)/node.columns+node.top-(mode==1 && node.top>offset ? scrollX*gap : 0);
    }

    /**
     * Builds a grid rectangle from scaleX and scaleY and a screen rectangle from unitX and unitY,
     * insets both by padding given in multiples of the unpadded cell height, then derives the
     * per-cell sizes.
     */
    public void layoutNode(LayoutNode node) {
        node.originX=node.left*scaleX;
        node.originY=node.top*scaleY;
        node.layoutRight=node.right*scaleX;
        node.layoutBottom=node.bottom*scaleY;
        node.screenLeft=node.left*unitX;
        node.screenTop=node.top*unitY;
        node.screenRight=node.right*unitX;
        node.screenBottom=node.bottom*unitY;
        node.layoutWidth=node.layoutRight-node.originX;
        node.layoutHeight=node.layoutBottom-node.originY;
        node.cellW=node.layoutWidth/node.columns;
        node.cellH=node.layoutHeight/node.rows;
        node.screenWidth=node.screenRight-node.screenLeft;
        node.screenHeight=node.screenBottom-node.screenTop;
        node.screenCellWidth=node.screenWidth/node.columns;
        node.screenCellHeight=node.screenHeight/node.rows;
        node.layoutPadLeft=node.padLeft*node.cellH;
        node.layoutPadTop=node.padTop*node.cellH;
        node.layoutPadRight=node.padRight*node.cellH;
        node.layoutPadBottom=node.padBottom*node.cellH;
        node.screenPadLeft=node.padLeft*node.screenCellHeight;
        node.screenPadTop=node.padTop*node.screenCellHeight;
        node.screenPadRight=node.padRight*node.screenCellHeight;
        node.screenPadBottom=node.padBottom*node.screenCellHeight;
        node.originX+=node.layoutPadLeft;
        node.originY+=node.layoutPadTop;
        node.layoutRight-=node.layoutPadRight;
        node.layoutBottom-=node.layoutPadBottom;
        node.screenLeft+=node.screenPadLeft;
        node.screenTop+=node.screenPadTop;
        node.screenRight-=node.screenPadRight;
        node.screenBottom-=node.screenPadBottom;
        node.cellW=(node.layoutRight-node.originX)/node.columns;
        node.cellH=(node.layoutBottom-node.originY)/node.rows;
        node.screenCellWidth-=(node.screenPadLeft+node.screenPadRight)/node.columns;
        node.screenCellHeight-=(node.screenPadTop+node.screenPadBottom)/node.rows;
    }

    /**
     * Needs a prior loadLayout, because before it gridWidth is 0 and the integer division throws;
     * the grid scales are kept and only the screen units change.
     */
    public void resize(int w, int h) {
        width=w;
        height=h;
        if (height<=2) height=width/2;
        cellSize=width;
        rowSize=cellSize*gridHeight/gridWidth;
        unitX=cellSize/(float)columns;
        unitY=rowSize/(float)(offset+gap*rows);
        rowPad=(int)(offset*unitY);
        colPad=(int)((offset+gap)*unitY);

        for (LayoutNode node : nodes) layoutNode(node);
    }

    public LayoutNode nodeByType(int typeId) {
        for (int i=0; i<nodes.size(); i++)
            if (nodes.get(i).type==typeId) return nodes.get(i);
        return null;
    }

    public int touchValue(float x1, float y1, int minv, int maxv, LayoutNode node) {
        // s is 80% of the smaller grid cell side converted to screen pixels; the point is shifted
        // by half of s, and travel along the longer cell axis, cell minus s, maps onto maxv-minv
        // and is then inverted.
        float s=Math.min(node.cellW, node.cellH)*cellSize*0.8f/gridWidth;
        x1-=s/2; y1-=s/2;
        if (node.cellW>node.cellH) {
            node.dragValue=(x1-node.left*unitX)*((maxv-minv)/(node.screenCellWidth-s));
        }
        else {
            node.dragValue=(y1-node.top*unitY)*((maxv-minv)/(node.screenCellHeight-s));
        }
        // E.g. a vertical cell with s 16, screenCellHeight 216, minv 0 and maxv 100, touched 116
        // px below the top, gives dragValue 54 and result 46.
        return Math.min(Math.max(maxv-Math.round(node.dragValue), minv), maxv);
    }

    /**
     * Returns the key under the point, or 0 if the point is outside the node or past its key
     * count. E.g. start 36, columns 12, second row and third column gives 50.
     */
    public int hitKey(float x1, float y1, LayoutNode node) {
        // The size of each grid unit shrinks by the padding spread over the node's width or
        // height, so fx and fy run from 0 to w and from 0 to h across the padded content.
        int w=node.right-node.left;
        int u=node.left;
        int h=node.bottom-node.top;
        int v=node.top;

        float w1=node.screenPadLeft+node.screenPadRight;
        float fx=(x1-node.screenPadLeft-u*unitX)/(unitX-w1/(float)w);
        w1=node.screenPadTop+node.screenPadBottom;
        float fy=(y1-node.screenPadTop-v*unitY)/(unitY-w1/(float)h);

        if (mode==1 && v>offset) fy+=scrollX*gap;
        if (fx<0 || fx>w || fy<0 || fy>h) return 0;
        else {
            int key=node.start+(int)(fy*node.rows/h)*node.columns+(int)(fx*node.columns/w);
            // keys past the node's key count do not exist
            return key>=node.count+node.start ? 0 : key;
        }
    }

    public void beginDragAt(float x, float y, int v, LayoutNode node) {
        node.touchX=x;
        node.touchY=y;
        node.dragValue=v;
    }

    public int dragStep(float x1, float y1, LayoutNode node) {
        // The dominant axis is measured in percent of screenCellWidth, and its sign flips on the
        // right half for vertical moves and on the top half for horizontal moves, so clockwise
        // circling around the node centre gives positive steps.
        float step=Math.abs(node.touchY-y1)>Math.abs(node.touchX-x1) ?
            (node.touchY-y1)/(node.screenCellWidth/100) * ((x1>(node.screenRight+node.screenLeft)/2) ? -1 : 1)
            : (node.touchX-x1)/(node.screenCellWidth/100) * ((y1<(node.screenBottom+node.screenTop)/2) ? -1 : 1);

        node.touchX=x1;
        node.touchY=y1;
        node.dragValue+=step;

        // Emits one unit once the accumulated steps pass 10 either way, then resets and drops the
        // excess; e.g. steps of 6 and then 5 return 0 and then 1.
        node.stepAccumulator+=step;
        if (node.stepAccumulator>10) {
            node.stepAccumulator=0.0f;
            return 1;
        }
        else if (node.stepAccumulator<-10) {
            node.stepAccumulator=0.0f;
            return -1;
        }
        return 0;
    }

    public int moveNode(float x1, float y1, int minv, int maxv, LayoutNode node) {
        // Right or upward travel of one screenCellWidth spans the full range, e.g. a range of 100
        // over 200 px means a 10 px move right adds 5; only the returned value is rounded and
        // clamped, not dragValue.
        node.dragValue+=(x1-node.touchX+(node.touchY-y1)) / (node.screenCellWidth/(maxv-minv));
        node.touchX=x1;
        node.touchY=y1;
        int v_at=Math.min(Math.max(Math.round(node.dragValue), minv), maxv);
        return v_at;
    }

    // mapping x to 'from' ~ 'to' value
    public int valueToX(float x1, int from, int to, LayoutNode node) {
        // The mapping starts at the node's unpadded left edge, truncates toward zero and is not
        // clamped; e.g. from 0 to 10 across 100 px, a point 35 px in gives 3.
        return from+(int)((x1-node.left*unitX)*(to-from)/((node.right-node.left)*unitX));
    }

    // mapping y to 'from' ~ 'to' value
    public int valueToY(float y1, int from, int to, LayoutNode node) {
        return from+(int)((y1-node.top*unitY)*(to-from)/((node.bottom-node.top)*unitY));
    }

    // mapping (x-y) to from~to value
    public int dragScale(float x1, float y1, int from, int to, LayoutNode node) {
        // Returns only a delta, without adding from: a change in x1-y1 of twice the node's screen
        // width yields to-from.
        return (int)((x1-y1)*(to-from)/(2*(node.right-node.left)*unitX));
    }

    public String signedText(int value) {
        return value>0 ? "+"+value : value<0 ? ""+value : " 0";
    }

    public LayoutNode cursorNode;

    /**
     * Re-anchors the gesture and clears the step accumulator so the dragStep threshold starts
     * over; dragValue is kept.
     */
    public void resetDrag(float x, float y, LayoutNode node) {
        node.touchX=x;
        node.touchY=y;
        node.stepAccumulator=0.0f;
    }

}
