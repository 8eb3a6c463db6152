package f.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.layout.LayoutNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutTest {

    @Test
    public void loadsALayoutTextAndHitTestsPointsToKeys() {
        KeyboardLayout layout = new KeyboardLayout(1500, 800);
        // grid 15 x (6 + 2*1) units; a 12-key note row and a 3x2 pad of 5 keys beside it
        layout.loadLayout("Test\n15 6 2 1 50 80 15 10\n60 12 1 36 12 0 0 12 6\n10 3 2 1 5 12 0 15 6 0", 1500, 800);
        LayoutNode keys = layout.noteNode, pads = layout.nodes.get(1);
        assertSame(keys, layout.nodeByType(60));

        assertEquals(36, layout.hitKey(50, 300, keys));
        assertEquals(38, layout.hitKey(250, 300, keys));
        assertEquals(0, layout.hitKey(1250, 300, keys));
        assertEquals(5, layout.hitKey(1350, 500, pads));
        // the sixth cell is past the pad's five keys
        assertEquals(0, layout.hitKey(1450, 500, pads));

        // the skin draws in layout space: the padded origin and cell of the same node
        assertEquals(6f, keys.originX, 0.001f);
        assertEquals(99f, keys.cellW, 0.001f);
    }
}
