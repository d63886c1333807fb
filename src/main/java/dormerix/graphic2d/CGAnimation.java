/*
 * Plays a looping flipbook: init loads numbered PNG frames through TextureManager, setTime picks
 * the current frame from a millisecond clock, and the two render methods draw that frame with its
 * top centre or its centre at the given point.
 */
package dormerix.graphic2d;

public class CGAnimation {
	private CGTexture frames[] = null;

	private int currentFrame = 0;

	private long lengthOfFrame = 0;

	private long totalLength = 0;

	public boolean init(int numberOfFrames, long frameLength, String filePath) {
		frames = new CGTexture[numberOfFrames];
		for (int i = 0; i < numberOfFrames; i++) {
			// Frames are numbered from 1, so a path of "walk" loads "walk1.png" upward; the first
			// load that returns null makes init return false.
			frames[i] = TextureManager.AddTexture(filePath + (i + 1) + ".png");
			if (frames[i] == null)
				return false;
		}

		this.lengthOfFrame = frameLength;
		this.totalLength = lengthOfFrame * numberOfFrames;

		return true;
	}

	public void setTime(long miliSeconds) {
		// With 100 ms frames and 4 frames, 950 ms gives 9 % 4 = frame 1. init must have succeeded
		// first, since a zero frame length divides by zero.
		currentFrame = (int) ((miliSeconds / lengthOfFrame) % frames.length);
	}

	public void render(int x, int y) {
		Graphic2D.DrawImage(frames[currentFrame], x, y, Graphic2D.HCENTER
				| Graphic2D.TOP);
	}

	public void renderV(int x, int y) {
		Graphic2D.DrawImage(frames[currentFrame], x, y,
				Graphic2D.HCENTER | Graphic2D.VCENTER);
	}
}
