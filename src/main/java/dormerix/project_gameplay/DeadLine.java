/*
 * Draws an animated horizontal line repeated across the screen. Update advances the animation
 * clock, SetLineType picks one of four textures (-1 hides the line), and Draw loads the textures
 * the first time it runs and tiles the current frame.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class DeadLine {
    private int m_nRealTime = 0;
    private int m_nLineIndex;
    private int m_nLineFrame;
    private static final int ed_LineAnimationNextInterval = 250;
    private CGTexture lineTextures[][] = null;

    public void Update(int nDeltaTimeInMs) {
        m_nRealTime += nDeltaTimeInMs;
        // Each frame lasts 250 ms over five steps. Because slots 3 and 4 reuse images 3 and 2, the
        // sequence is 1, 2, 3, 3, 2 and repeats every 1,250 ms.
        m_nLineFrame =  (m_nRealTime / DeadLine.ed_LineAnimationNextInterval ) % 5 ;
    }

    /**
     * Valid ids are 0 to 3 or -1; other values index past the texture rows in Draw.
     */
    public void SetLineType(int id) {
        m_nLineIndex = id;
    }

    private void InternalInit() {
	lineTextures = new CGTexture[4][5];
	lineTextures[0][0] = TextureManager.AddTexture("/gameplay/line1_1.png");
	lineTextures[0][1] = TextureManager.AddTexture("/gameplay/line1_2.png");
	lineTextures[0][2] = TextureManager.AddTexture("/gameplay/line1_3.png");
	// Reusing earlier images in the last two slots makes the animation swing back rather than jump
	// to the first image.
	lineTextures[0][3] = lineTextures[0][2];
	lineTextures[0][4] = lineTextures[0][1];
 
	lineTextures[1][0] = TextureManager.AddTexture("/gameplay/line2_1.png");
	lineTextures[1][1] = TextureManager.AddTexture("/gameplay/line2_2.png");
	lineTextures[1][2] = TextureManager.AddTexture("/gameplay/line2_3.png");
	lineTextures[1][3] = lineTextures[1][2];
	lineTextures[1][4] = lineTextures[1][1];
 
	lineTextures[2][0] = TextureManager.AddTexture("/gameplay/line3_1.png");
	lineTextures[2][1] = TextureManager.AddTexture("/gameplay/line3_2.png");
	lineTextures[2][2] = TextureManager.AddTexture("/gameplay/line3_3.png");
	lineTextures[2][3] = lineTextures[2][2];
	lineTextures[2][4] = lineTextures[2][1];
 
	lineTextures[3][0] = TextureManager.AddTexture("/gameplay/line4_1.png");
	lineTextures[3][1] = TextureManager.AddTexture("/gameplay/line4_2.png");
	lineTextures[3][2] = TextureManager.AddTexture("/gameplay/line4_3.png");
	lineTextures[3][3] = lineTextures[3][2];
	lineTextures[3][4] = lineTextures[3][1];
    }

    public void Draw(int y) {

	// Textures load on the first Draw, so Update may run earlier without them.
	if(lineTextures == null)
	    this.InternalInit();
	
        if (m_nLineIndex != -1) {
	    // Copies sit twice the texture width apart and the count uses integer division. For
	    // example, a 480-pixel screen with a 40-pixel texture gives spacing 80 and 6 copies,
	    // leaving any remainder blank.
	    int spacing = lineTextures[m_nLineIndex][0].GetWidth() * 2;
	    int imgs = ApplicationData.screenWidth / spacing;
 
	    for(int i = 0; i < imgs; i++)
	    {
		Graphic2D.DrawImage(lineTextures[m_nLineIndex][m_nLineFrame], i * spacing, y, 0);
	    }
        }
    }
}
