/*
 * Draws the start screen and hands control to the text box: any command fired on this canvas calls
 * the midlet's showTextBox. loadImage reads a bundled PNG byte by byte and builds an Image only if
 * the byte sum matches a fixed value. paint calls it on every repaint, and SearchingCanvas also
 * uses it once for its backdrop.
 */
package brinovo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Show the splashscreen of the midlet.
 */
class SplashCanvas extends Canvas implements CommandListener{

    private Command exitCommand;
    private dictionary midlet;
    private String label = "www.sozluk.example";
    private Command dictionaryCommand;
    
    public SplashCanvas(dictionary midlet){
        this.midlet = midlet;
        this.exitCommand = new Command("Çıkış", Command.EXIT, 2);
        this.dictionaryCommand = new Command("Sözlük", Command.SCREEN, 1);
        // Only the Sözlük command is attached, so it is the one command the user sees on this
        // screen.
        this.addCommand(dictionaryCommand);
        this.setCommandListener(this);
    }
        
    protected void paint (Graphics g){
        Image image = this.loadImage();
        int centerX = getWidth()/2;
        int centerY= getHeight()/2;
        int x = image.getWidth()/2;
        int y = image.getHeight()/2;
        g.setColor(0xFFFFFF);
        g.fillRect(0,0, getWidth(), getHeight());
        g.drawImage(image, centerX, 0,  Graphics.HCENTER | Graphics.TOP);
        g.setColor(0,0,0);
        int lab_x = getWidth()/2;
        // The title baseline sits at three quarters of the height, e.g. 240 on a 320-pixel screen;
        // the subtitle below starts at seven eighths, 280.
        int lab_y = (getHeight()*3)/4;
        g.setFont( Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        label = "DictionariES";
        // draw the title outlined: black copies around a white one
        for(int xx=-1; xx<2; xx++){
            for(int yy=-1; yy<2; yy++){
                // The nine offsets from -1 to 1 in each direction, centre included, stamp black
                // copies one pixel around the baseline point.
                g.drawString(label, lab_x+xx, lab_y+yy, Graphics.HCENTER | Graphics.BASELINE);
            }
        }
        g.setColor(255, 255, 255);
        g.drawString(label, lab_x, lab_y, Graphics.HCENTER | Graphics.BASELINE);
        g.setColor(0, 0, 0);

        int lab2_x = getWidth()/2;
        int lab2_y = (getHeight()*7)/8;
        g.setFont( Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        label = "İngilizce-Türkçe";
        g.drawString(label, lab2_x, lab2_y, Graphics.HCENTER | Graphics.TOP);
    }
         
    /**
     * c and d are ignored, so every command on this canvas opens the text box.
     */
    public void commandAction(Command c, Displayable d){
        midlet.showTextBox();
    }

    /**
     * Loads the splash image; returns null if its byte sum does not match.
     */
    protected Image loadImage(){

        Image image = null;
        InputStream is = this.getClass().getResourceAsStream("res/es2.png");
		DataInputStream input = new DataInputStream(is);
		byte result[];
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        try{
			int ch = 0, total = 0;
			// Each byte is both summed and copied, so the sum covers the whole file before the
			// image is built from the copy.
			while ((ch = input.read()) != -1) {
				total += ch;
				chunk.write(ch);
			}
			result = chunk.toByteArray();
			chunk.close();
			input.close();
			// On a mismatch image stays null and is returned as such.
			if(total == 45049)
				image = Image.createImage(result, 0, result.length);
		}
		catch(IOException e){
			// A read failure also yields null.
			image = null;
		}
        return image;
    }    
}
