/*
 * Loads a skin picture and its layout text from one of three sources: a .jpg beside a text file, a
 * keyed .Skinz zip archive, or app resources. It scales the picture to the view width and draws
 * the keyboard over it. Each loader replaces skinBitmap and then calls renderSkin. renderSkin
 * sizes the off-screen buffer, passes the text to the inherited loadLayout, builds two tint
 * filters, burns cell outlines into the skin bitmap and rescales the shared helper bitmaps.
 * loadBitmaps then fetches the optional per-skin images. Later, drawSkin and drawRegion copy the
 * skin into the buffer, while drawLayer, drawBitmapAt and drawLabel paint slots, glows and text on
 * top, all sharing one paint and two rects.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;
import f.a.KeyboardLayout;
import app.layout.LayoutNode;
import garberex.android.AndroidUtils;
import garberex.android.ResourceUtils;

import java.io.File;

/**
 * Inherits the layout state used throughout, such as nodes, colors, scaleX, scaleY, gridWidth,
 * mode, offset and scrollX, from KeyboardLayout.
 */
class SkinRenderer extends KeyboardLayout {
    Resources resources;
    /**
     * Draws into bufferBitmap; it stays null until the first renderSkin, so every draw method
     * needs a skin to have been loaded first.
     */
    Canvas canvas;
    Paint paint;
    /**
     * Glow paints for slot colors 1 and 2, indexed by color - 1 in drawLayer.
     */
    Paint[] filters = new Paint[2];
    Bitmap bufferBitmap = null;
    Bitmap skinBitmap = null;
    Bitmap backgroundBitmap = null;
    Bitmap panelBitmap = null;
    Bitmap glowBitmap = null;
    Bitmap markBitmap = null;
    Bitmap valueBitmap = null, valueDotBitmap = null;
    Bitmap volumeBitmap = null, sliderHBitmap = null, sliderVBitmap = null;
    Bitmap joystickBitmap = null, joystickVipBitmap = null;
    /**
     * Resource ids of the part images, decoded and scaled into partBitmaps at the same index.
     */
    int[] partResIds = new int[] {
        2131099814, 2131099807, 2131099787, 2131099805, 2131099785, 2131099804, 2131099812, 2131099809,
        2131099786, 2131099782, 2131099784, 2131099813, 2131099808, 2131099817, 2131099801, 2131099802, 2131099799,
        2131099800, 2131099796, 2131099797, 2131099798, 2131099815, 2131099816, 2131099795, 2131099783, 2131099777,
        2131099781, 2131099780, 2131099811, 2131099806, 2131099779, 2131099810, 2131099803, 2131099788, 2131099789,
        2131099790, 2131099791, 2131099792, 2131099793, 2131099794, 2131099775, 2131099776, 2131099778
    };
    Bitmap[] partBitmaps = new Bitmap[partResIds.length];
    /**
     * True when the skin came from a .Skinz archive, so later images and parts are read from the
     * zip with keyText.
     */
    boolean fromFile = false;
    String skinPath, keyText = "";
    Rect srcRect = new Rect(), dstRect = new Rect();
    public boolean touched;
    /** The skin part shown: 0 the skin, n its "#n.Part". */
    int currentPage = 0;
    public int step16, step13, step8;
    /**
     * Resource ids of a resource skin's parts, with index 0 being the skin itself; null for skins
     * loaded from files or archives.
     */
    int[] partIds;
    /**
     * Targets skinBitmap only while renderSkin runs and is null at all other times, so drawCell
     * can be reached only from there.
     */
    private Canvas overlayCanvas;

    public SkinRenderer(Activity activity, int width, int height) {
        super(width, height);
        resources = activity.getResources();
        // canvas is created by renderSkin once the skin size is known.
        canvas = null; paint = new Paint();
        filters[0] = new Paint();
        filters[1] = new Paint();
    }

    /**
     * Draws the id's cell outline in cell units: column and row are added to the start point (x,
     * y), then the point is scaled by cellW and cellH from the origin. The half sizes treat
     * borderX and borderY as percentages of a cell. For example, borderX 50 and cellW 80 give dw
     * 20, so the box is 40 pixels wide.
     */
    private void drawCell(int id, float x, float y, LayoutNode node) {
        int index = id - node.start;
        // Ids outside start .. start + count - 1 are ignored.
        if(index < 0 || index >= node.count) return;
        x += (index % node.columns); y += (index / node.columns);
        paint.setColor(0xFF303030); int dw = (int)(node.borderX * node.cellW / 200), dh = (int)(node.borderY * node.cellH / 200);
        overlayCanvas.drawRect(x * node.cellW + node.originX - dw, y * node.cellH + node.originY - dh,
                node.originX + x * node.cellW + dw, node.originY + y * node.cellH + dh, paint);
        paint.setColor(0xFFA0A0A0); paint.setStyle(Paint.Style.STROKE);
        overlayCanvas.drawRect(x * node.cellW + node.originX - dw, y * node.cellH + node.originY - dh,
                node.originX + x * node.cellW + dw, node.originY + y * node.cellH + dh, paint);
        // The paint is shared, so the style is set back to FILL for later fills and text.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * w0 is the source image width and w1 the displayed grid width. Their ratio scales the images
     * that have no node, and the others are sized from loopNode or noteNode cells. The first three
     * are forced, so a file skin that lacks them leaves them null.
     */
    private void loadBitmaps(int w0, int w1) {
        valueBitmap = loadScaledBitmap("Value", 2131099855, w0, w1, loopNode, 0.8f, true);
        valueDotBitmap = loadScaledBitmap("ValueDot", 2131099856, w0, w1, loopNode, 0.25f, true);
        volumeBitmap = loadScaledBitmap("Volume", 2131099857, w0, w1, null, 0, true);
        sliderHBitmap = loadScaledBitmap("SliderH", 2131099853, w0, w1, null, 0, false);
        sliderVBitmap = loadScaledBitmap("SliderV", 2131099854, w0, w1, null, 0, false);
        joystickBitmap = loadScaledBitmap("Joystick", 2131099851, w0, w1, noteNode, 0.5f, false);
        joystickVipBitmap = loadScaledBitmap("JoystickVIP", 2131099852, w0, w1, noteNode, 0.5f, false);
    }

    private void drawItem(int i, LayoutNode node) {
        drawCell(i, node.posX, node.posY, node);
    }

    /**
     * Draws two marks for one id, offset vertically by offsetY when posX is above 0.7 and
     * horizontally by offsetX otherwise. drawDualSlot uses the same split.
     */
    private void drawItemPair(int i, LayoutNode node) {
        if(node.posX > 0.7f) {
            drawCell(i, node.posX, node.posY - node.offsetY, node);
            drawCell(i, node.posX, node.posY + node.offsetY, node);
        }
        else {
            drawCell(i, node.posX - node.offsetX, node.posY, node);
            drawCell(i, node.posX + node.offsetX, node.posY, node);
        }
    }

    /**
     * Restores the node's bounding area from the skin, erasing whatever was drawn there.
     */
    public void drawArea(LayoutNode node) {
        drawRegion(node.left, node.top, node.right, node.bottom);
    }

    /**
     * Samples one skin pixel and returns true when its red, green and blue sum to more than 384,
     * that is lighter than mid grey. Position 0 samples the node's centre, and position n samples
     * the centre of the n-th cell. For example, with 4 columns, position 6 gives cell 5, which is
     * column 1, row 1, so the point is originX + 1.5 * cellW.
     */
    public boolean isDark(int position, LayoutNode node) {
        int x, y;
        if(position == 0) {
            x = (int)((node.left + node.right) * scaleX / 2);
            y = (int)((node.top + node.bottom) * scaleY / 2);
        }
        else {
            int id = position - 1;
            float p = id % node.columns + 0.5f, q = id / node.columns + 0.5f;
            x = (int)(node.originX + p * node.cellW);
            y = (int)(node.originY + q * node.cellH);
        }
        int c;
        // Points on the first row or column, or outside the bitmap, count as black, so the result
        // is false.
        if(x > 0 && x < skinBitmap.getWidth() && y > 0 && y < skinBitmap.getHeight())
            c = skinBitmap.getPixel(x, y);
        else c = 0;
        return (Color.red(c) + Color.green(c) + Color.blue(c)) > 384;
    }

    /**
     * Reallocates the buffer only when the skin size changed, so loading a new part of the same
     * size keeps the buffer and canvas. The layout must be loaded before the filters and the node
     * loop, because they read colors and nodes.
     */
    private synchronized void renderSkin(String text) {
        if(bufferBitmap == null || bufferBitmap.getWidth() != skinBitmap.getWidth() || bufferBitmap.getHeight() != skinBitmap.getHeight()) {
            if(bufferBitmap != null) bufferBitmap.recycle();
            bufferBitmap = Bitmap.createBitmap(skinBitmap.getWidth(), skinBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(); canvas.setBitmap(bufferBitmap);
        }
        super.loadLayout(text, bufferBitmap.getWidth(), bufferBitmap.getHeight());
        // Color filters that tint the glow bitmap with the first two layout colors
        float[] transform = new float[20];
        transform[0] = 1; transform[1] = 0; transform[2] = 0; transform[3] = 0; transform[4] = 0;
        transform[5] = 0; transform[6] = 1; transform[7] = 0; transform[8] = 0; transform[9] = 0;
        transform[10] = 0; transform[11] = 0; transform[12] = 1; transform[13] = 0; transform[14] = 0;
        transform[15] = 0; transform[16] = 0; transform[17] = 0; transform[18] = 1; transform[19] = 0;
        // The diagonal entries for the first three channels take the blue, green and red
        // components of the layout color, while alpha passes through unchanged.
        transform[0] = Color.blue(colors[0]) / 255f;
        transform[6] = Color.green(colors[0]) / 255f;
        transform[12] = Color.red(colors[0]) / 255f;
        filters[0].setColorFilter(new ColorMatrixColorFilter(transform));
        transform[0] = Color.blue(colors[1]) / 255f;
        transform[6] = Color.green(colors[1]) / 255f;
        transform[12] = Color.red(colors[1]) / 255f;
        filters[1].setColorFilter(new ColorMatrixColorFilter(transform));
        // Draws straight into skinBitmap, so these outlines become part of the skin and are also
        // restored by drawRegion.
        overlayCanvas = new Canvas(); overlayCanvas.setBitmap(skinBitmap);
        LayoutNode node;
        // Mark the cells of each node type on the skin bitmap
        for(int i = 0; i < nodes.size(); i++) {
            node = nodes.get(i);
            switch(node.type) {
                // For the start node types, records whether the node centre is light and splits
                // the node's pixel height into 16, 13 and 8 steps. For example, 160 pixels give
                // steps of 10, 12 and 20.
                case 30:
                case 31:
                    touched = isDark(0, node);
                    step16 = (int)((node.bottom - node.top) * scaleY / 16);
                    step13 = (int)((node.bottom - node.top) * scaleY / 13);
                    step8 = (int)((node.bottom - node.top) * scaleY / 8);
                    break;
                case 10: case 11: case 12:
                case 40: case 41: case 44: case 45: case 46:
                case 50: case 55: case 56:
                case 62: case 63: case 64: case 65: case 66: case 67: case 68: case 69: case 70:
                case 74: case 75: case 77: case 78:
                case 91: case 92: case 93: case 94: case 95:
                case 101: case 102: case 103: case 106: case 110: case 111: case 116: case 120:
                case 133: case 139: case 150: case 151: case 160: case 161: case 165: case 166:
                case 174: case 190: case 196: case 198:
                    for(int j = 0; j < node.count; j++)
                        drawItem(node.start + j, node);
                    break;
                case 42: case 43: case 51: case 71: case 73: case 100:
                case 162: case 164: case 180:
                    for(int j = 0; j < node.count; j++)
                        drawItemPair(node.start + j, node);
                    break;
                // These types mark only ids below 5, and type 170 only ids below 4.
                case 19: case 79: case 96:
                    for(int j = 0; j < node.count; j++) {
                        if(node.start + j < 5) drawItem(node.start + j, node);
                    }
                    break;
                case 170:
                    for(int j = 0; j < node.count; j++) {
                        if(node.start + j < 4) drawItem(node.start + j, node);
                    }
                    break;
            }
        }
        overlayCanvas = null;
        // Slot images follow the cursor node's cell size, or fall back to the scale when there is
        // no cursor node.
        int w = cursorNode != null ? (int)cursorNode.cellW : (int)scaleX;
        int h = cursorNode != null ? (int)cursorNode.cellH : (int)scaleY;
        // The glow and mark sizes follow the grid width. For example, a width of 1120 gives a glow
        // of 28 and a mark of 40.
        int w1 = gridWidth / 40, w2 = gridWidth / 28;
        // Each helper image is decoded and scaled only when its size changed. The decoded source
        // is recycled unless createScaledBitmap returned that same object, which it can do when no
        // scaling is needed.
        if(backgroundBitmap == null || backgroundBitmap.getWidth() != w || backgroundBitmap.getHeight() != h) {
            Bitmap s = BitmapFactory.decodeResource(resources, 2131099769);
            if(backgroundBitmap != null) backgroundBitmap.recycle();
            backgroundBitmap = Bitmap.createScaledBitmap(s, w, h, true);
            if(s != backgroundBitmap) s.recycle();
        }
        if(panelBitmap == null || panelBitmap.getWidth() != w) {
            Bitmap s = BitmapFactory.decodeResource(resources, 2131099770);
            if(panelBitmap != null) panelBitmap.recycle();
            panelBitmap = Bitmap.createScaledBitmap(s, w, w, true);
            if(s != panelBitmap) s.recycle();
        }
        if(glowBitmap == null || glowBitmap.getWidth() != w1) {
            Bitmap s = BitmapFactory.decodeResource(resources, 2131099822);
            if(glowBitmap != null) glowBitmap.recycle();
            glowBitmap = Bitmap.createScaledBitmap(s, w1, w1, true);
            if(s != glowBitmap) s.recycle();
        }
        if(markBitmap == null || markBitmap.getWidth() != w2) {
            Bitmap s = BitmapFactory.decodeResource(resources, 2131099823);
            if(markBitmap != null) markBitmap.recycle();
            markBitmap = Bitmap.createScaledBitmap(s, w2, w2, true);
            if(s != markBitmap) s.recycle();
        }
        // The part size comes from the start node: half of its smaller cell side for type 30, 0.7
        // for type 31, and the smaller scale when there is no start node. Any other type keeps the
        // mark width computed above.
        if(startNode == null)
            w2 = (int)Math.min(scaleX, scaleY);
        else if(startNode.type == 30)
            w2 = (int)(Math.min(startNode.cellW, startNode.cellH) * 0.5f);
        else if(startNode.type == 31)
            w2 = (int)(Math.min(startNode.cellW, startNode.cellH) * 0.7f);
        // Only the first part's width is checked, because all parts are always rescaled together
        // to the same square size.
        if(partBitmaps[0] == null || partBitmaps[0].getWidth() != w2) {
            for(int i = 0; i < partResIds.length; i++) {
                Bitmap s = BitmapFactory.decodeResource(resources, partResIds[i]);
                if(partBitmaps[i] != null) partBitmaps[i].recycle();
                partBitmaps[i] = Bitmap.createScaledBitmap(s, w2, w2, true);
                if(s != partBitmaps[i]) s.recycle();
            }
        }
    }

    /**
     * Looks for name + ".png", but only for file and archive skins. Archive skins read it from the
     * zip with keyText. Otherwise it tries "base#name.png", where base is the skin path without
     * its extension and without anything from the first '#', and then name.png in the skin's
     * folder. The resource default is used when nothing was found and the image is either not
     * forced or the skin is a resource skin. A forced image may therefore come back null.
     */
    private synchronized Bitmap loadScaledBitmap(String name, int defaultResId, int width0, int width1, LayoutNode node, float ratio, boolean forced) {
        Bitmap skin = null, bitmap = null;
        if(partIds == null) {
            if(fromFile)
                skin = ResourceUtils.loadZipBitmap(skinPath, name + ".png", keyText);
            else {
                String path = FileUtils.removeExtension(skinPath).split("#")[0];
                if(FileUtils.isRegularFile(path + "#" + name + ".png"))
                    skin = BitmapFactory.decodeFile(path + "#" + name + ".png");
                else if (FileUtils.isRegularFile(FileUtils.getParentPath(skinPath) + File.separator + name + ".png"))
                    skin = BitmapFactory.decodeFile(FileUtils.getParentPath(skinPath) + File.separator + name + ".png");
            }
        }
        if(skin == null && (!forced || partIds != null)) skin = BitmapFactory.decodeResource(resources, defaultResId);
        if(skin != null) {
            // Without a node the image keeps its proportion to the skin. For example, with a
            // source width of 1000 and a grid width of 800, a 50×40 image becomes 40×32. With a
            // node it becomes a square of ratio times the smaller cell side.
            if(node == null)
                bitmap = Bitmap.createScaledBitmap(skin, skin.getWidth() * width1 / width0, skin.getHeight() * width1 / width0, true);
            else bitmap = Bitmap.createScaledBitmap(skin, (int)(Math.min(node.cellW, node.cellH) * ratio), (int)(Math.min(node.cellW, node.cellH) * ratio), true);
            if(skin != bitmap) skin.recycle();
        }
        return bitmap;
    }

    /**
     * Needs both the layout text file at path and a .jpg with the same name; if either is missing,
     * nothing changes and false is returned.
     */
    private boolean loadJpgSkin(String path, boolean ext) {
        if(!FileUtils.isRegularFile(path) || !FileUtils.isRegularFile(FileUtils.withExtension(path, "jpg"))) return false;
        Bitmap s = BitmapFactory.decodeFile(FileUtils.withExtension(path, "jpg"));
        // With ext the height fills the view minus one pixel; otherwise it keeps the image's
        // aspect but is capped at that height. For example, a width of 1080 and a 1000×600 image
        // give 648. A grid wider than 2048 is scaled down to 2048 in proportion, so 2400×1200
        // becomes 2048×1024.
        gridWidth = width; gridHeight = ext ? height - 1 : Math.min(height - 1, gridWidth * s.getHeight() / s.getWidth());
        if(gridWidth > 2048) { gridHeight = gridHeight * 2048 / gridWidth; gridWidth = 2048; }
        // The source width is kept before s may be recycled, because loadBitmaps scales the
        // per-skin images by it.
        int w = s.getWidth();
        if(skinBitmap != null) skinBitmap.recycle();
        if(gridWidth != s.getWidth() || gridHeight != s.getHeight())
            skinBitmap = Bitmap.createScaledBitmap(s, gridWidth, gridHeight, true);
        else skinBitmap = s.copy(Bitmap.Config.ARGB_8888, true);
        if(s != skinBitmap) s.recycle();
        // A layout error returns false before skinPath, fromFile and partIds are updated.
        try { renderSkin(FileUtils.readTextFile(path)); } catch(Exception e) { return false; }
        // These fields must be set before loadBitmaps, because loadScaledBitmap reads them to find
        // the per-skin images.
        partIds = null; skinPath = path; fromFile = false; loadBitmaps(w, gridWidth);
        return true;
    }

    /**
     * Index 0 reads "0.jpg" with "0.Skin", and index n reads "n.jpg" with "n.Part", all from the
     * zip opened with key.
     */
    private boolean loadArchiveSkin(String path, int index, String key, boolean ext) {
        if(!FileUtils.isRegularFile(path)) return false;
        Bitmap s = ResourceUtils.loadZipBitmap(path, index + ".jpg", key);
        if(s == null) return false;
        String text = ResourceUtils.readZipEntryText(path, index == 0 ? "0.Skin" : index + ".Part", key);
        if(text == "") { s.recycle(); return false; }
        gridWidth = width; gridHeight = ext ? height - 1 : Math.min(height - 1, gridWidth * s.getHeight() / s.getWidth());
        if(gridWidth > 2048) { gridHeight = gridHeight * 2048 / gridWidth; gridWidth = 2048; }
        int w = s.getWidth();
        if(skinBitmap != null) skinBitmap.recycle();
        if(gridWidth != s.getWidth() || gridHeight != s.getHeight())
            skinBitmap = Bitmap.createScaledBitmap(s, gridWidth, gridHeight, true);
        else skinBitmap = s.copy(Bitmap.Config.ARGB_8888, true);
        if(s != skinBitmap) s.recycle();
        try { renderSkin(text); } catch(Exception e) { return false; }
        // Records the archive and key so that loadScaledBitmap and showPart can read more entries
        // from it.
        partIds = null; skinPath = path; fromFile = true; keyText = key; loadBitmaps(w, gridWidth);
        return true;
    }

    /**
     * .Skinz archives are opened only when checkZipEntries accepts a key. The base key is tried
     * first. If it fails and the phone-state permission is granted, the base key with the device
     * id appended is tried, and a toast is shown when that fails too. All other paths load as a
     * .jpg skin.
     */
    public boolean load(MainActivity activity, String path, boolean ext) {
        if(FileUtils.matchesExtension(path, ".Skinz")) {
            boolean ok = false; String key = "<skin-archive-key>";
            if(ResourceUtils.checkZipEntries(path, key) >= 0)
                ok = true;
            else if(AndroidUtils.checkPermission(activity, Manifest.permission.READ_PHONE_STATE, true, activity.permissionMessage)) {
                key = "<skin-archive-key>" + AndroidUtils.getDeviceId2(activity);
                if(ResourceUtils.checkZipEntries(path, key) >= 0)
                    ok = true;
                else AndroidUtils.showTitledToast(activity, "Sorry", "This file is locked and is only usable by selected users." + SystemUtils.lineSeparator +
                        "Please contact the producer of this file.", 2131099722);
            }
            if(ok)
                return loadArchiveSkin(path, 0, key, ext);
            return false;
        }
        return loadJpgSkin(path, ext);
    }

    /**
     * Unlike the file loaders, this one has no try block, so a layout error reaches the caller.
     * partIds is set to this single id only when it is null, so an array from loadSkinParts is
     * kept.
     */
    private void loadResourceSkin(Context context, String path, int resId, boolean ext) {
        Bitmap s = BitmapFactory.decodeResource(resources, resId);
        gridWidth = width; gridHeight = ext ? height - 1 : Math.min(height - 1, gridWidth * s.getHeight() / s.getWidth());
        if(gridWidth > 2048) { gridHeight = gridHeight * 2048 / gridWidth; gridWidth = 2048; }
        int w = s.getWidth();
        if(skinBitmap != null) skinBitmap.recycle();
        if(gridWidth != s.getWidth() || gridHeight != s.getHeight())
            skinBitmap = Bitmap.createScaledBitmap(s, gridWidth, gridHeight, true);
        else skinBitmap = s.copy(Bitmap.Config.ARGB_8888, true);
        if(s != skinBitmap) s.recycle();
        renderSkin(ResourceUtils.readAssetText(context, path));
        if(partIds == null) partIds = new int[] { resId };
        skinPath = path; fromFile = false; loadBitmaps(w, gridWidth);
    }

    /**
     * An empty array is ignored, which leaves the current skin in place.
     */
    public void loadSkinParts(Context context, String path, int[] resIds, boolean ext) {
        if(resIds.length > 0) {
            partIds = resIds;
            loadResourceSkin(context, path, resIds[0], ext);
        }
    }

    /**
     * Switches to part index of the current skin: 0 is the skin and n is part n. For file skins
     * the base path is cut at the first '#'. For example, "dir/Drums#2.Part" gives "dir/Drums",
     * and index 3 then loads "dir/Drums#3.Part". Resource skins ignore any index at or past the
     * end of partIds.
     */
    public void showPart(Context context, int index, boolean ext) {
        if(fromFile)
            loadArchiveSkin(skinPath, index, keyText, ext);
        else {
            skinPath = FileUtils.withExtension(skinPath, "");
            skinPath = skinPath.split("#")[0];
            if(partIds == null)
                if(index == 0)
                    loadJpgSkin(skinPath + ".Skin", ext);
                else loadJpgSkin(skinPath + "#" + index + ".Part", ext);
            else {
                if(partIds.length > index)
                    if(index == 0)
                        loadResourceSkin(context, skinPath + ".Skin", partIds[0], ext);
                    else loadResourceSkin(context, skinPath + "#" + index + ".Part", partIds[index], ext);
            }
        }
    }

    public void drawSkin() {
        canvas.drawBitmap(skinBitmap, 0, 0, paint);
    }

    /**
     * Takes layout units, scales them to pixels, widens them by one pixel on each side and clamps
     * them to the canvas. For example, with scaleX 2, x = 10 becomes 19. Source and destination
     * are the same rect, so the skin is copied back in place.
     */
    public void drawRegion(int x, int y, int x1, int y1) {
        x = Math.max(0, (int)(x * scaleX) - 1); y = Math.max(0, (int)(y * scaleY) - 1);
        x1 = Math.min(canvas.getWidth(), (int)(x1 * scaleX) + 1); y1 = Math.min(canvas.getHeight(), (int)(y1 * scaleY) + 1);
        srcRect.set(x, y, x1, y1);
        canvas.drawBitmap(skinBitmap, srcRect, srcRect, paint);
    }

    /**
     * Copies one scaled skin area into a different scaled area without clamping, stretching it if
     * the sizes differ.
     */
    public void drawRegionScaled(int x, int y, int x1, int y1, int x2, int y2, int x3, int y3) {
        srcRect.set((int)(x * scaleX), (int)(y * scaleY), (int)(x1 * scaleX), (int)(y1 * scaleY));
        dstRect.set((int)(x2 * scaleX), (int)(y2 * scaleY), (int)(x3 * scaleX), (int)(y3 * scaleY));
        canvas.drawBitmap(skinBitmap, srcRect, dstRect, paint);
    }

    /**
     * Ids are 1-based here, so id 1 is the centre of the first cell. In mode 1, nodes below offset
     * move up by scrollX * gap rows.
     */
    public void drawBitmapAt(int id, float x, float y, Bitmap bitmap, LayoutNode node) {
        id--; x += (id % node.columns) + 0.5f; y += (id / node.columns) + 0.5f;
        if(mode == 1 && node.top > offset) y -= scrollX * gap;
        canvas.drawBitmap(bitmap, node.originX + x * node.cellW - bitmap.getWidth() / 2, node.originY + y * node.cellH - bitmap.getHeight() / 2, paint);
    }

    public void drawSlot(int position, int color, boolean vip, LayoutNode node) {
        drawLayer(position, color, vip, node.posX, node.posY, 0, node);
    }

    /**
     * layer 0 draws everything, layer 1 only the tinted glow, and layer 2 only the mark and the
     * box. The glow and mark appear only for vip slots with color 1 or 2. The box is drawn for
     * every non-vip slot, and for vip slots whose color is not 0.
     */
    public void drawLayer(int index, int color, boolean vip, float x, float y, int layer, LayoutNode node) {
        index -= node.start;
        if(index < 0 || index >= node.count) return;
        x += (index % node.columns); y += (index / node.columns);
        if(mode == 1 && node.top > offset) y -= scrollX * gap;
        if(vip && (color == 1 || color == 2)) {
            if(layer == 0 || layer== 1)
                canvas.drawBitmap(glowBitmap, node.originX + x * node.cellW - glowBitmap.getWidth() / 2, node.originY + y * node.cellH - glowBitmap.getHeight() / 2, filters[color - 1]);
            if(layer == 0 || layer== 2)
                canvas.drawBitmap(markBitmap, node.originX + x * node.cellW - markBitmap.getWidth() / 2, node.originY + y * node.cellH - markBitmap.getHeight() / 2, paint);
        }
        if((layer == 0 || layer== 2) && (color != 0 || !vip)) {
            if(vip) paint.setColor(0x90FFFFFF);
            else paint.setColor(0xFFA0A0A0);
            int dw = (int)(node.borderX * node.cellW / 200), dh = (int)(node.borderY * node.cellH / 200);
            canvas.drawRect(x * node.cellW + node.originX - dw, y * node.cellH + node.originY - dh,
                    node.originX + x * node.cellW + dw, node.originY + y * node.cellH + dh, paint);
            // reset clears the color set above and every other paint setting.
            paint.reset();
        }
    }

    /**
     * All glows are drawn before any mark, so the second glow cannot cover the first slot's mark.
     */
    public void drawDualSlot(int position, int color1, int color2, boolean vip1, boolean vip2, LayoutNode node) {
        if(node.posX > 0.7f) {
            drawLayer(position, color1, vip1, node.posX, node.posY - node.offsetY, 1, node);
            drawLayer(position, color2, vip2, node.posX, node.posY + node.offsetY, 1, node);
            drawLayer(position, color1, vip1, node.posX, node.posY - node.offsetY, 2, node);
            drawLayer(position, color2, vip2, node.posX, node.posY + node.offsetY, 2, node);
        }
        else {
            drawLayer(position, color1, vip1, node.posX - node.offsetX, node.posY, 1, node);
            drawLayer(position, color2, vip2, node.posX + node.offsetX, node.posY, 1, node);
            drawLayer(position, color1, vip1, node.posX - node.offsetX, node.posY, 2, node);
            drawLayer(position, color2, vip2, node.posX + node.offsetX, node.posY, 2, node);
        }
    }

    /**
     * When text is wider than x, characters are dropped from the end until text plus ".." fits;
     * the result is then trimmed and gets "..". Text that already fits is returned unchanged.
     */
    public String ellipsize(String text, float x) {
        if(paint.measureText(text) > x) {
            boolean isMultiline = false;
            while(paint.measureText(text + "..") > x) {
                text = text.subSequence(0, text.length() - 1).toString();
                isMultiline = true;
            }
            if(isMultiline) text = text.trim() + "..";
        }
        return text;
    }

    /**
     * Index is 1-based. The label is centred in the cell at a quarter of the smaller cell side and
     * limited to 70% of the cell width. It sits 0.1 cell below centre, or 0.2 when dw is false. A
     * non-empty volume is drawn 1.35 times wider, 0.42 cell above the label's baseline. Text scale
     * is reset to 1 at the end, but size and color stay set on the shared paint.
     */
    public void drawLabel(int index, String text, String volume, int color, boolean dw, LayoutNode node) {
        index--; int ox = index % node.columns, oy = index / node.columns;
        // oy is an int, so the compound assignment truncates the scroll shift to whole rows.
        if(mode == 1 && node.top > offset) oy -= scrollX * gap;
        if(dw) paint.setTextScaleX(1.35f);
        paint.setTextSize(Math.min(node.cellW, node.cellH) * 0.25f);
        text = ellipsize(text, node.cellW * 0.7f);
        float x = node.originX + ox * node.cellW + (node.cellW - paint.measureText(text)) / 2;
        float y = node.originY + (oy + 0.1f) * node.cellH + (node.cellH - (paint.descent() + paint.ascent())) / 2;
        if(!dw) y += node.cellH * 0.1f;
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
        if(!volume.isEmpty()) {
            if(!dw) paint.setTextScaleX(1.35f);
            x = node.originX + ox * node.cellW + (node.cellW - paint.measureText(volume)) / 2;
            canvas.drawText(volume, x, Math.round(y - node.cellH * 0.42f), paint);
        }
        paint.setTextScaleX(1);
    }

    /**
     * Uses black text on light skin pixels and white elsewhere, sampling the same 1-based cell
     * that drawLabel draws into.
     */
    public void drawNamedItem(int index, String text, boolean wide, LayoutNode node) {
        drawLabel(index, text, "", isDark(index, node) ? 0xFF000000 : 0xFFFFFFFF, wide, node);
    }
}
