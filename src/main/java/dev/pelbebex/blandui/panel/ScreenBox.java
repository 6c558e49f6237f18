/*
 * Mutable integer rectangle in GUI coordinates, with x and y as the top-left corner. Right and
 * bottom are exclusive edges computed as x plus width and y plus height, and point tests use the
 * same half-open range. The copy helpers take fields one at a time from another box. The move, add
 * and sub helpers shift only the position, while expand and shrink change only the size.
 */
package dev.pelbebex.blandui.panel;

import org.joml.Vector2i;

public class ScreenBox {
    private int x;
    private int y;
    private int width;
    private int height;

    public void setPosition(Vector2i pos) {
        this.x = pos.x;
        this.y = pos.y;
    }
    /**
     * Square size: both width and height get the same value.
     */
    public void setSize(int size) {
        setSize(size, size);
    }
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
    }
    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return x;
    }
    public int getRight() {
        return x + width;
    }
    public int getTop() {
        return y;
    }
    public int getBottom() {
        return y + height;
    }

    public boolean containsPoint(double x, double y) {
        return containsPoint(x, y, 0);
    }
    /**
     * Half-open test with left and top inclusive and right and bottom exclusive, and the margin
     * widens every side. For example, a margin of 2 on a box at x 10 with width 20 accepts x from
     * 8 up to but not including 32.
     */
    public boolean containsPoint(double x, double y, int margin) {
        return x >= getLeft()   - margin 
            && y >= getTop()    - margin
            && x <  getRight()  + margin
            && y <  getBottom() + margin;
    }

    public void copyFrom(ScreenBox source){
        copyPositionFrom(source);
        copySizeFrom(source);
    }
    public void copyPositionFrom(ScreenBox source){
        copyXFrom(source);
        copyYFrom(source);
    }
    public void copySizeFrom(ScreenBox source){
        copyWidthFrom(source);
        copyHeightFrom(source);
    }
    public void copyXFrom(ScreenBox source) {
        this.x = source.x;
    }
    public void copyYFrom(ScreenBox source) {
        this.y = source.y;
    }
    public void copyWidthFrom(ScreenBox source) {
        this.width = source.width;
    }
    public void copyHeightFrom(ScreenBox source) {
        this.height = source.height;
    }


    public void move(int dx, int dy) {
        moveX(dx);
        moveY(dy);
    }
    public void moveX(int dx) {
        this.x += dx;
    }
    public void moveY(int dy) {
        this.y += dy;
    }

    /**
     * Aliases of moveX and moveY; the sub variants negate the amount, so subX(5) moves the box
     * left by 5.
     */
    public void addX(int amount) {
        moveX(amount);
    }
    public void subX(int amount) {
        moveX(-amount);
    }
    public void addY(int amount) {
        moveY(amount);
    }
    public void subY(int amount) {
        moveY(-amount);
    }
    public void add(int amount) {
        addX(amount);
        addY(amount);
    }
    public void sub(int amount) {
        subX(amount);
        subY(amount);
    }

    
    /**
     * Size changes leave x and y untouched, so the box grows or shrinks from its right and bottom
     * edges.
     */
    public void expandWidth(int amount) {
        width += amount;
    }
    public void shrinkWidth(int amount) {
        width -= amount;
    }
    
    public void expandHeight(int amount) {
        height += amount;
    }
    public void shrinkHeight(int amount) {
        height -= amount;
    }
    
}
