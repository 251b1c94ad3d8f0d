package brinovo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shown once Search is selected. This Canvas shows an
 * 'ARANIYOR...' ("Searching...") msg. and runs the lookup
 * while it is painted.
 */

class SearchingCanvas extends Canvas implements Runnable{
	String text;

	static Image splash;
	Image image;

	static int centerX;
	static int centerY;

	Display display;
	
	dictionary midlet;
	
	SearchingCanvas(Display display, int x, dictionary midlet){
		this.midlet = midlet;
		// splash is static, so the image is loaded and checked once and then shared by every
		// SearchingCanvas.
		if(this.splash == null)
			this.splash = new SplashCanvas(midlet).loadImage();

		this.display = display;
		// These centre fields are static, so each new canvas overwrites them for all instances.
		this.centerX = this.getWidth()/2;
		this.centerY = this.getHeight()/2;


	}
	/**
	 * The lookup runs inside paint, so every repaint repeats it and sets the alert as the current
	 * screen again.
	 */
	public void paint(Graphics g){
		g.drawImage(splash, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(64,64, 128);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,	Font.SIZE_MEDIUM));
			g.drawString("ARANIYOR...",centerX, 0, Graphics.TOP | Graphics.HCENTER);
			
			//look up for the result
			midlet.showResult();
	}
	/**
	 * This only asks for a repaint; the search itself happens when paint is called.
	 */
	public void run(){
		repaint();
	}
}
