package dormerix.graphic2d;

/** One sub-image of a packed texture: its name and its rectangle in the atlas. */
public class PackedTextureData
{
	public String szName;
	public int x, y, w, h;
}
