/*
 * Sets a component's cursor from raw ARGB pixels and moves the mouse pointer through an AWT Robot.
 */
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;

public class CursorController {

    Robot robot = new Robot();

    public void setcustomcursor(Component client, int[] pixels, int cursorWidth, int cursorHeight, Point cursorHotspot) {
        if (null != pixels) {
            BufferedImage img = new BufferedImage(cursorWidth, cursorHeight, BufferedImage.TYPE_INT_ARGB);
            // pixels is read row by row with a stride of cursorWidth, so it needs at least width
            // times height entries.
            img.setRGB(0, 0, cursorWidth, cursorHeight, pixels, 0, cursorWidth);
            client.setCursor(client.getToolkit().createCustomCursor(img, cursorHotspot, null));
        } else {
            client.setCursor(null);
        }
    }

    public CursorController() throws Exception {

    }

    public void movemouse(int x, int y) {
        robot.mouseMove(x, y);
    }
}
