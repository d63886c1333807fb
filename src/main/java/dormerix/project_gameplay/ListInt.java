package dormerix.project_gameplay;

/** An int that can be kept in a Vector. */
public class ListInt {
	public int nValue;
}
