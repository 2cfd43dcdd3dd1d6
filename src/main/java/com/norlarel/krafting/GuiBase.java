/*
 * Base class for container screens whose subclasses draw their whole interface in renderAll. The
 * background draw callback sets the GL state, centres the GUI, turns the mouse into GUI units and
 * detects clicks, then calls renderAll inside a matrix scaled by getUpscale. The drawing, tooltip,
 * button, dialog and scissor helpers all read the shared guiX/guiY, mX/mY and leftClick values
 * that this callback writes each frame. Their coordinates use 4 units per upscaled pixel, so they
 * are only valid inside renderAll. Static helpers serialize objects into custom payload packets,
 * split into chunks when large.
 */
package com.norlarel.krafting;

import com.google.common.collect.Lists;
import com.norlarel.krafting.messages.WrappedMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class GuiBase extends GuiContainer {
    /** Mouse position in GUI coordinates */
    public int mX, mY;
    /** GUI top-left position */
    public int guiX, guiY;

    /**
     * Each is true only on the first frame a button is seen down after being up, so holding a
     * button gives one click, not a click every frame.
     */
    public boolean leftClick, rightClick;
    /**
     * These start true so a button already held when the screen opens is not read as a click until
     * it has been released once.
     */
    public boolean leftDown=true, rightDown=true;
    public ItemStack cursorStack;

    /** Currently bound GUI texture (used by drawElement) */
    protected ResourceLocation currentGuiTexture;

    // ---- Texture filtering helpers ----

    /** Bind a texture and set NEAREST_NEIGHBOR filtering (sharp pixels for MC-style UI) */
    protected void bindGuiTexture(ResourceLocation loc) {
        // Kept so drawElement can rebind this texture before every quad.
        currentGuiTexture = loc;
        this.field_73882_e.func_110434_K().func_110577_a(loc);
        setNearestFiltering();
    }

    protected static void setNearestFiltering() {
        // Filter parameters apply to the texture currently bound on the active unit, so this must
        // run after the bind and first selects the default unit.
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
    }

    // ---- Scale multiplier (integer for pixel-perfect rendering) ----

    /** Extra GUI scale applied on top of the vanilla scaled resolution. */
    protected static int getUpscale() { return 2; }


    public GuiBase() {
        super(new ContainerPlaceholder());
    }
    public void handleCustomData(Object obj) {
        
    }
 
    // ---- CustomPayload helper ----
    public static void sendCustomData(Serializable data) {
        // Dereferences the client player's connection, so it may only be called while a player
        // exists; the payload goes on the "krafting_main" channel as Java-serialized bytes.
        Minecraft.func_71410_x().field_71439_g.field_71174_a.func_72552_c(
            new Packet250CustomPayload("krafting_main", objectToArray(data)));
    }

    private static byte[] objectToArray(Serializable data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(data);
        } catch (IOException e) {
            // If writing fails, the bytes written before the failure are still returned and sent.
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Chunked send: splits the serialized data into fragments of at most 32000 bytes,
     * each tagged with the last fragment index and its own index.
     * Use for data that can exceed ~32KB limit
     */
    public static void sendCustomDataChunked(Serializable data) {
        byte[] byteData = objectToArray(data);
        int maxSize = 32000;
        // Ceiling division with at least one fragment: 70000 bytes gives (70000+31999)/32000 = 3
        // fragments of 32000, 32000 and 6000 bytes, with last = 2.
        int totalFragments = Math.max(1, (byteData.length + maxSize - 1) / maxSize);
        int last = totalFragments - 1;

        for (int i = 0; i < totalFragments; i++) {
            int start = i * maxSize;
            int end = Math.min(start + maxSize, byteData.length);
            byte[] fragment = Arrays.copyOfRange(byteData, start, end);
            // Each WrappedMessage is serialized again by sendCustomData, so a packet carries the
            // fragment plus serialization overhead.
            sendCustomData(new WrappedMessage(last, i, fragment, 0));
        }
    }


    // ---- Main render setup ----

    protected void func_74185_a(float partialTicks, int mouseX, int mouseY) {
        // Blending is on, and alpha test, depth test and culling are off, so translucent GUI quads
        // mix with what lies beneath regardless of draw order or winding.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor3f(1.0f, 1.0f, 1.0f);

        // Example: screen width 480, GUI width 160, up = 2 gives guiX = (480-320)/2/2 = 40
        // upscaled units, which is 80 screen pixels.
        int up = getUpscale();

        // guiX/guiY in upscaled pixel units
        guiX = (this.field_73880_f - this.field_74194_b * up) / 2 / up;
        guiY = (this.field_73881_g - this.field_74195_c * up) / 2 / up;

        // Mouse position in 4-units-per-pixel coordinates relative to the upscaled GUI origin. For
        // example, with up=2, mouseX=200 and guiX=40, mX = (800-320)/2 = 240. The draw helpers map
        // this back as (240/4+40)*2 = 200 on screen.
        mX = (mouseX*4 - guiX*4*up) / up;
        mY = (mouseY*4 - guiY*4*up) / up;

        
        // Click edges rely on this method running exactly once per frame before renderAll; polling
        // the button state anywhere else would consume the edge.
        if (Mouse.isButtonDown(0)) {
            leftClick = !leftDown;
            leftDown = true;
        } else {
            leftDown = false;
            leftClick = false;
        }

        if (Mouse.isButtonDown(1)) {
            rightClick = !rightDown;
            rightDown = true;
        } else {
            rightDown = false;
            rightClick = false;
        }

        // Everything renderAll draws is scaled by up, and popping the matrix keeps that scale from
        // reaching vanilla drawing done afterwards.
        GL11.glPushMatrix();
        GL11.glScalef(up, up, up);
        renderAll();
        GL11.glPopMatrix();
        
    }

    public abstract void renderAll();
    
    // ---- Drawing helpers (all coordinates in 4px-per-GUI-unit) ----
    
    public void drawElement(double x, double y, double sx, double sy, double px, double py){
        // Source and destination sizes are equal, so one texel of the 1024-wide atlas covers one
        // helper unit.
        this.drawElement(x, y, sx, sy, px, py, sx, sy);
    }
    
    public void drawElement(double x, double y, double size_x, double size_y, double el_x, double el_y, double size_x_v, double size_y_v){
        // The texture is rebound each time so the quad samples the GUI atlas even after
        // drawString, item drawing or drawConfirmElement bound a different texture.
        if (currentGuiTexture != null) {
            this.field_73882_e.func_110434_K().func_110577_a(currentGuiTexture);
            setNearestFiltering();
        }
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // Texture coordinates treat the atlas as 1024 by 1024 texels and pull each edge 0.05 texel
        // inward so nearest sampling cannot pick up neighbouring elements; for el_x = 52 and width
        // 16, u runs from 52.05/1024 to 67.95/1024.
        double texX = (el_x+0.05)/1024.0d;
        double texY = (el_y+0.05)/1024.0d;
        double texX2 = (el_x+size_x_v-0.05d)/1024.0d;
        double texY2 = (el_y+size_y_v-0.05d)/1024.0d;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2d(texX, texY);
        // Helper units are divided by 4 and offset by the GUI origin, giving upscaled units for
        // the scaled matrix.
        GL11.glVertex2d((x/4)+guiX, (y/4)+guiY);
        GL11.glTexCoord2d(texX2, texY);
        GL11.glVertex2d(((x+size_x)/4)+guiX, (y/4)+guiY);
        GL11.glTexCoord2d(texX2, texY2);
        GL11.glVertex2d(((x+size_x)/4)+guiX, ((y+size_y)/4)+guiY);
        GL11.glTexCoord2d(texX, texY2);
        GL11.glVertex2d((x/4)+guiX, ((y+size_y)/4)+guiY);
        GL11.glEnd();
    }
    public void drawElementBlended(double x, double y, double size_x, double size_y, double el_x, double el_y){
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        this.drawElement(x, y, size_x, size_y, el_x, el_y);
    }
    public void drawString(String string, int x, int y, float scale, boolean centered){
        drawString(string,x,y,scale,centered,0xFFFFFF);
    }
    
    public void drawString(String string, int x, int y, float scale, boolean centered, int color){
        // Each line is drawn under its own translate and scale, and the next line is placed
        // 40*scale helper units lower, which is 20 units at scale 0.5.
        String[] stringLines = string.split("\n");
        int yy = y;
        for(String line:stringLines){
            GL11.glPushMatrix();
            GL11.glTranslatef(x/4F+guiX,yy/4F+guiY,0);
            GL11.glScalef(scale,scale,scale);
            // Centring shifts the line left by half its font width, measured before the scale is
            // applied.
            this.field_73886_k.func_78276_b(line, centered ? -(this.field_73886_k.func_78256_a(line))/2 : 0, 0, color);
            GL11.glPopMatrix();
            yy += 40*scale;
        }
    }

    public boolean drawButton(int x, int y, int size_x, int size_y, int texturePosX, int texturePosY){
        // The element is drawn only while hovered, so it acts as a hover highlight over a
        // background drawn elsewhere, and a click counts only inside the rectangle.
        if(isMouseOver(x, y, size_x, size_y)){
            this.drawElement(x, y, size_x, size_y, texturePosX, texturePosY);

            return leftClick;
        }
        return false;
    }
    
    public void drawItemIcon(int x, int y, ItemStack stack, float scale){
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glPushMatrix();
        GL11.glTranslatef(x/4F+guiX,y/4F+guiY,0);
        GL11.glScalef(scale,scale,scale);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        // Both z levels are raised so the item draws above the GUI quads, and they are reset to 0
        // afterwards rather than to their earlier values.
        this.field_73735_i = 100F;
        this.field_74196_a.field_77023_b = 100F;
        this.field_74196_a.func_82406_b(this.field_73886_k, this.field_73882_e.func_110434_K(), stack, 0, 0);
        this.field_73735_i = 0F;
        this.field_74196_a.field_77023_b = 0F;
        GL11.glPopMatrix();
        GL11.glPopAttrib();
    }
    
    public boolean drawItemStack(int x, int y, ItemStack stack, float scale){
        GL11.glPushAttrib(0xFFFFFF);
        GL11.glPushMatrix();
        GL11.glTranslatef(x/4F+guiX,y/4F+guiY,0);
        GL11.glScalef(scale,scale,scale);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        this.field_73735_i = 100F;
        this.field_74196_a.field_77023_b = 100F;
        RenderHelper.func_74520_c();
        this.field_74196_a.func_82406_b(this.field_73886_k, this.field_73882_e.func_110434_K(), stack, 0, 0);
        // Unlike drawItemIcon, this also makes the second item-renderer call on the stack, after
        // the RenderHelper setup.
        this.field_74196_a.func_94148_a(this.field_73886_k, this.field_73882_e.func_110434_K(), stack, 0, 0, null);
        this.field_73735_i = 0F;
        this.field_74196_a.field_77023_b = 0F;
        GL11.glPopMatrix();
        GL11.glPopAttrib();
        // The item covers 16 font pixels, which is 64*scale helper units; at scale 0.5 hitSize is
        // 32 and the inset is 2, so the hover area is 28 by 28, starting 2 units inside.
        int hitSize = (int)(64.0f * scale);
        int hoverInset = Math.max(1, hitSize / 16);
        if(isMouseOver(x+hoverInset,y+hoverInset,hitSize-hoverInset*2,hitSize-hoverInset*2)) {
            renderColoredQuad(x+hoverInset, y+hoverInset, hitSize-hoverInset*2, hitSize-hoverInset*2, 0x80ffffff);
            return true;
        }
        return false;
    }
    
    public boolean isMouseOver(int x, int y, int size_x, int size_y){
        // Both edges are inclusive, so a size of 32 spans 33 helper units, and rectangles sharing
        // an edge both report the shared line.
        return mX >= x &&
            mY >= y &&
            mX <= x+size_x &&
            mY <= y+size_y;
    }

    // ---- Tooltips ----

    @Override
    public void func_74184_a(ItemStack stack, int x, int y) {
        // When CustomTooltipHelper reports that it drew the tooltip, the vanilla tooltip is
        // skipped.
        if (CustomTooltipHelper.draw(stack, guiX + x / 4, guiY + y / 4)) {
            return;
        }
        // Inside renderAll, the 0.5 scale cancels the upscale of 2, so helper units are turned
        // into upscaled units (x/4 + guiX) and then doubled into unscaled pixels.
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        super.func_74184_a(stack, (guiX + x / 4) * 2, (guiY + y / 4) * 2);
        GL11.glPopMatrix();
    }

    public void drawItemStackTooltipExtra(ItemStack itemStack, int x, int y, List<String> lines) {
        if (itemStack == null) return;
        List<String> tooltip = new ArrayList<>();
        // The stack's display name is the first line, followed by the caller's lines.
        tooltip.add(itemStack.func_82833_r());
        tooltip.addAll(lines);
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        this.renderTooltipBox(tooltip, (guiX + x / 4) * 2, (guiY + y / 4) * 2);
        GL11.glPopMatrix();
    }

    public void drawHoveringText(String hoverTextTop, int x, int y) {
        GL11.glPushMatrix();
        GL11.glScalef(0.5f, 0.5f, 0.5f);
        this.renderTooltipBox(Lists.newArrayList(hoverTextTop), (guiX + x / 4) * 2, (guiY + y / 4) * 2);
        GL11.glPopMatrix();
    }

    /**
     * Renders a tooltip box matching vanilla Minecraft's style.
     * Must be called inside the GL11.glScalef(0.5f) block.
     *
     * @param lines   Lines that should be drawn inside the box
     * @param mouseX  Cursor X in MC pixel units
     * @param mouseY  Cursor Y in MC pixel units
     */
    private void renderTooltipBox(List<String> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;

        int maxWidth = 0;
        for (String s : lines) {
            int w = this.field_73886_k.func_78256_a(s);
            if (w > maxWidth) maxWidth = w;
        }

        int posX = mouseX + 12;
        int posY = mouseY - 12;
        int height = 8;
        if (lines.size() > 1) {
            // Line height is 10, plus 2 after the title: three lines give 8 + 2 + 2*10 = 30.
            height += 2 + (lines.size() - 1) * 10;
        }

        if (posX + maxWidth > this.field_73880_f) {
            // When the box would pass the right edge, it moves to the left of the cursor, ending
            // 16 units before it: mouseX + 12 - 28 - maxWidth.
            posX -= 28 + maxWidth;
        }
        if (posY + height + 6 > this.field_73881_g) {
            posY = this.field_73881_g - height - 6;
        }

        // Use high z-level so tooltip renders on top
        float savedZLevel = this.field_73735_i;
        // The z level is saved and restored so the raised tooltip depth does not affect later
        // drawing.
        this.field_73735_i = 300.0f;

        int bgColor = 0xF0100010;
        // A central block plus thin top, bottom and side strips that stop short of the corners,
        // giving the box cut corners.
        this.func_73733_a(posX - 3, posY - 4, posX + maxWidth + 3, posY - 3, bgColor, bgColor);
        this.func_73733_a(posX - 3, posY + height + 3, posX + maxWidth + 3, posY + height + 4, bgColor, bgColor);
        this.func_73733_a(posX - 3, posY - 3, posX + maxWidth + 3, posY + height + 3, bgColor, bgColor);
        this.func_73733_a(posX - 4, posY - 3, posX - 3, posY + height + 3, bgColor, bgColor);
        this.func_73733_a(posX + maxWidth + 3, posY - 3, posX + maxWidth + 4, posY + height + 3, bgColor, bgColor);

        int borderTop = 0x505000FF;
        // Masking clears the lowest bit of each colour byte, so the shift halves every channel
        // without bits spilling into the next one, and the alpha byte is ORed back unchanged.
        int borderBottom = (borderTop & 0xFEFEFE) >> 1 | borderTop & 0xFF000000; // 0x5028007F
        this.func_73733_a(posX - 3, posY - 2, posX - 2, posY + height + 2, borderTop, borderBottom);
        this.func_73733_a(posX + maxWidth + 2, posY - 2, posX + maxWidth + 3, posY + height + 2, borderTop, borderBottom);
        this.func_73733_a(posX - 3, posY - 3, posX + maxWidth + 3, posY - 2, borderTop, borderTop);
        this.func_73733_a(posX - 3, posY + height + 2, posX + maxWidth + 3, posY + height + 3, borderBottom, borderBottom);

        int yy = posY;
        for (int i = 0; i < lines.size(); i++) {
            String s = lines.get(i);
            this.field_73886_k.func_78261_a(s, posX, yy, -1);
            // The extra 2 after the first line matches the + 2 in the height calculation.
            if (i == 0) yy += 2;
            yy += 10;
        }

        this.field_73735_i = savedZLevel;

    }


    // ---- Colored quad helper ----

    public void renderColoredQuad(double x, double y, double size_x, double size_y, int argb) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBegin(GL11.GL_QUADS);
        // The lowest byte feeds red and bits 24 to 31 feed alpha, so 0x80ffffff is white at about
        // half opacity (128/255).
        GL11.glColor4f(((argb) & 255) / 255.0f, ((argb >> 8) & 255) / 255.0f, ((argb >> 16) & 255) / 255.0f, ((argb >> 24) & 255) / 255.0f);
        GL11.glVertex2d((x / 4) + guiX, (y / 4) + guiY);
        GL11.glVertex2d(((x + size_x) / 4) + guiX, (y / 4) + guiY);
        GL11.glVertex2d(((x + size_x) / 4) + guiX, ((y + size_y) / 4) + guiY);
        GL11.glVertex2d((x / 4) + guiX, ((y + size_y) / 4) + guiY);
        GL11.glEnd();
        // Texturing is re-enabled and the colour reset to white so later textured quads are not
        // tinted.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
    }

    // ---- Slot background ----

    public void drawSlotBackground(int x, int y, int size) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The 52 by 52 slot texture at (0,640) is stretched to the requested size.
        drawElement(x, y, size, size, 0, 640, 52, 52);
    }

    // ---- Shared button helpers ----

    /*
     * Check if mouse clicked on X close button
     */
    protected boolean isCloseXClicked() {
        // The highlight at (52,640) is drawn only while the hit area is hovered; a click outside
        // it returns false.
        boolean hovered = isMouseOver(545, 38, 40, 34);
        if (hovered) {
            drawElementBlended(560, 49, 16, 16, 52, 640);
        }
        return hovered && leftClick;
    }

    /*
     * Render 3x9 player inventory grid + 1x9 hotbar; returns the hovered stack or null.
     */
    protected ItemStack renderPlayerInventoryGrid() {
        ItemStack[] inv = field_73882_e.field_71439_g.field_71071_by.field_70462_a;
        ItemStack hovered = null;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int x = INV_MAIN_X + col * INV_PITCH;
                int y = INV_MAIN_Y + row * INV_PITCH;
                // Main rows read slots 9 to 35; row 1, column 2 reads index 20 and is drawn at x =
                // 165+70 = 235, y = 404+35 = 439.
                ItemStack item = inv[9 + row * 9 + col];
                // Empty slots are skipped; if several stacks report hover, the last one drawn
                // wins.
                if (item != null && drawItemStack(x, y, item, 0.5f)) {
                    hovered = item;
                }
            }
        }
        for (int col = 0; col < 9; col++) {
            int x = INV_HOTBAR_X + col * INV_PITCH;
            ItemStack item = inv[col];
            // The hotbar reads slots 0 to 8 and sits on a fixed row at y = 515.
            if (item != null && drawItemStack(x, 515, item, 0.5f)) {
                hovered = item;
            }
        }
        return hovered;
    }

    private static final int INV_ORIGIN_X = 155;
    private static final int INV_ORIGIN_Y = 398;
    /** Pitch between inventory slots in 4px-per-GUI-unit coordinates (~8.75px in GUI units) */
    private static final int INV_PITCH = 35;
    private static final int INV_HOTBAR_GAP = 12;
    /** Main inventory X start (4px units) */
    private static final int INV_MAIN_X = 165;
    /** Main inventory Y start (4px units) */
    private static final int INV_MAIN_Y = 404;
    /** Hotbar X start (4px units) */
    private static final int INV_HOTBAR_X = 165;
    /** Standard button element (24h) */
    private static final int BUTTON_SRC_X = 78;    // left edge of left cap in texture
    private static final int BUTTON_SRC_W = 29;
    private static final int BUTTON_SRC_H = 24;
    private static final int BUTTON_CAP_W = 8;  // visual cap on screen (4px-per-unit)
    private static final int BUTTON_DEFAULT_Y = 642;
    private static final int BUTTON_LIGHT_Y = 668;

    /**
     * Draw a native MC-style button with centered text.
     * Uses the button element (78,642 / 78,668 in texture) scaled to [w], [h] (4px-units).
     * Returns true on click.
     */
    public boolean drawCustomButton(String label, int x, int y, int w, int h) {
        boolean hovered = isMouseOver(x, y, w, h);
        int srcY = hovered ? BUTTON_LIGHT_Y : BUTTON_DEFAULT_Y;

        // Draw 3 parts: left cap, middle (stretched), right cap
        // Render size caps, then stretch middle to fill the remaining width
        int cap = Math.max(1, Math.min(BUTTON_CAP_W, w / 2));
        int midSrcW = BUTTON_SRC_W - BUTTON_CAP_W * 2; // 29 = 8+13+8
        int midDstW = w - cap * 2;

        // Left cap
        drawElement(x, y, cap, h, BUTTON_SRC_X, srcY, BUTTON_CAP_W, BUTTON_SRC_H);
        // Middle — stretched
        drawElement(x + cap, y, midDstW, h, BUTTON_SRC_X + BUTTON_CAP_W, srcY, midSrcW, BUTTON_SRC_H);
        // Right cap
        drawElement(x + w - cap, y, cap, h, BUTTON_SRC_X + BUTTON_CAP_W + midSrcW, srcY, BUTTON_CAP_W, BUTTON_SRC_H);

        // Centered text (no shadow), shrunk to fit the button width
         float scale = 0.5f;
         int vpad = 8;
         // The label width in helper units is font width * scale * 4; a 60-pixel label gives 120,
         // and in a 100-wide button (maxW 92) the scale drops to 0.5*92/120 ≈ 0.38.
         int textW = (int)(this.field_73886_k.func_78256_a(label) * scale * 4);
         int maxW = Math.max(1, w - vpad);
         if (textW > maxW) scale *= (float) maxW / textW;
         // 16*scale is half the 8-pixel glyph height in helper units, so subtracting it centres
         // the text vertically.
         int textH = (int)(16 * scale);
         drawString(label, x + w / 2, y + h / 2 - textH, scale, true, 0xFFFFFF);

        return hovered && leftClick;
    }

    private static final ItemStack FRAME_ICON =
        new ItemStack(17098, 1, 0);

    protected void drawFrameIcon() {
        drawItemIcon(304, 10, FRAME_ICON, 0.5f);
    }

    private static final ResourceLocation CONFIRM_TEX =
        new ResourceLocation("krafting:textures/gui/confirmation.png");
    private static final int[] CONFIRM_WINDOW = {0, 0, 320, 184};
    private static final int[] CONFIRM_YES_LIGHT = {0, 184, 64, 32};
    private static final int[] CONFIRM_NO_LIGHT  = {64, 184, 64, 32};

    private void drawConfirmElement(double x, double y, double w, double h, double tx, double ty, double tw, double th) {
        this.field_73882_e.func_110434_K().func_110577_a(CONFIRM_TEX);
        setNearestFiltering();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // This texture is addressed as 512 by 512 with a half-texel inset; the window at (0,0,320)
        // maps u from 0.5/512 to 319.5/512.
        double u1 = (tx + 0.5) / 512.0;
        double v1 = (ty + 0.5) / 512.0;
        double u2 = (tx + tw - 0.5) / 512.0;
        double v2 = (ty + th - 0.5) / 512.0;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2d(u1, v1); GL11.glVertex2d((x / 4) + guiX, (y / 4) + guiY);
        GL11.glTexCoord2d(u2, v1); GL11.glVertex2d(((x + w) / 4) + guiX, (y / 4) + guiY);
        GL11.glTexCoord2d(u2, v2); GL11.glVertex2d(((x + w) / 4) + guiX, ((y + h) / 4) + guiY);
        GL11.glTexCoord2d(u1, v2); GL11.glVertex2d((x / 4) + guiX, ((y + h) / 4) + guiY);
        GL11.glEnd();
    }

    /**
     * Draw a confirmation dialog. Returns: 1=Да, -1=Нет, 0=still shown.
     */
    protected int drawConfirmDialog(String message) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // Full-screen semi-transparent dark overlay
        renderColoredQuad(0, 0, 640, 554, 0x90000000);

        // Confirmation window from the confirmation texture
        this.field_73882_e.func_110434_K().func_110577_a(CONFIRM_TEX);
        // The 320 by 184 window is centred horizontally at x = 320, and the message is centred at
        // 320, 245.
        int wx = 160;
        int wy = 185;
        drawConfirmElement(wx, wy, CONFIRM_WINDOW[2], CONFIRM_WINDOW[3], CONFIRM_WINDOW[0], CONFIRM_WINDOW[1], CONFIRM_WINDOW[2], CONFIRM_WINDOW[3]);

        // Message — downscaled to fit
        drawString(message, wx + CONFIRM_WINDOW[2] / 2, wy + 60, 0.45f, true);

        // Yes and No buttons
        int yesX = wx + 81;
        int yesY = wy + 104;
        int noX = wx + 175;
        int noY = wy + 104;

        boolean yesHover = isMouseOver(yesX, yesY, 64, 32);
        boolean noHover = isMouseOver(noX, noY, 64, 32);

        if (yesHover) drawConfirmElement(yesX, yesY, 64, 32, CONFIRM_YES_LIGHT[0], CONFIRM_YES_LIGHT[1], CONFIRM_YES_LIGHT[2], CONFIRM_YES_LIGHT[3]);
        if (noHover) drawConfirmElement(noX, noY, 64, 32, CONFIRM_NO_LIGHT[0], CONFIRM_NO_LIGHT[1], CONFIRM_NO_LIGHT[2], CONFIRM_NO_LIGHT[3]);

        drawString("Да", yesX + 22, yesY + 10, 0.4f, true);
        drawString("Нет", noX + 22, noY + 10, 0.4f, true);

        // This is decided afresh every frame, so the caller keeps calling it while it returns 0
        // and stops showing it after 1 or -1.
        if (yesHover && leftClick) return 1;
        if (noHover && leftClick) return -1;
        return 0;
    }

    public void enableScissor(int x, int y, int sx, int sy){
        ScaledResolution res = new ScaledResolution(
            this.field_73882_e.field_71474_y,
            this.field_73882_e.field_71443_c,
            this.field_73882_e.field_71440_d);

        int factor = res.func_78325_e();

        int up = getUpscale();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // glScissor takes window pixels from the bottom-left, so y is flipped against the display
        // height. With factor 2, up 2, guiX 40 and x 100, the left edge is 40*4 + 100*4/4 = 260
        // pixels. Call disableScissor afterwards so the clip does not stay in effect.
        GL11.glScissor(
            this.guiX*up*factor + x*up*factor/4,
            this.field_73882_e.field_71440_d-this.guiY*up*factor - y*up*factor/4 - sy*up*factor/4 + 1,
            sx*up*factor/4,
            sy*up*factor/4
        );
    }
    
    public void disableScissor(){
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * Wheel movement collected by the input handler between frames, waiting for scrollByWheel.
     */
    private int pendingWheelDelta = 0;

    @Override
    public void func_73867_d() {
        // The delta is read after vanilla handling, and movement is added up so no event is lost
        // before the next render.
        super.func_73867_d();
        int dWheel = Mouse.getEventDWheel();
        if (dWheel != 0) {
            pendingWheelDelta += dWheel;
        }
    }

    /**
     * Scroll by mouse wheel.
     * Returns new scroll value clamped to [0, max(0, totalHeight - containerH)].
     * Wheel down = scroll down (positive), wheel up = scroll up (negative).
     */
    public int scrollByWheel(int currentScroll, int containerH, int totalHeight, int wheelStep) {
        if (pendingWheelDelta != 0) {
            // Only the sign of the delta is used, so a frame moves at most one step; with scroll
            // 50, step 20 and a positive delta the result is 30. The delta is cleared, so only the
            // first caller in a frame sees it.
            currentScroll -= Integer.signum(pendingWheelDelta) * wheelStep;
            pendingWheelDelta = 0;
        }
        int maxScroll = Math.max(0, totalHeight - containerH);
        // When the content is shorter than the container, maxScroll is 0 and the result is always
        // 0.
        return Math.max(0, Math.min(currentScroll, maxScroll));
    }
}
