package unnamed;

import javax.microedition.lcdui.Image;

/** The race intro: a frame, and the countdown strip of three numbers shown in it. */
final class CarSprite {

	final Image frameImage = Gfx.loadImage("/intro/frame.png");
	final Image stripImage = Gfx.loadImage("/intro/count.png");
}
