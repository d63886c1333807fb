/*
 * Declares the interface for a particle effect object: loading, playback control, emitter editing,
 * placement, and a static set of template and active-object helpers. Every method body here is
 * empty or returns a fixed default: 0, false, -1, a zero char or null. Nothing is stored between
 * calls, so setters have no effect on later getters and the factory methods produce no objects.
 */
package dormerix.particles;

import dormerix.graphic3d.MatrixF44;

public class CGDynamicObj {

	/**
	 * Returns 0 for any file name without reading anything.
	 */
	public int Load(String szFileName)
	{
		return 0;
	}
	
	public void Start(){}
	public void Step(){}
	public void Stop(){}
	public void StopWait(){}
	public void Pause(){}
	
	/**
	 * Each state query returns false whatever was started, paused or stopped before, and IsLooped
	 * returns the int 0 rather than a boolean.
	 */
	public boolean IsStarted()
	{
		return false;
	}
	public boolean IsPaused()
	{
		return false;
	}
	public boolean IsStoped()
	{
		return false;
	}
	public int IsLooped()
	{
		return 0;
	}
	public void SetDisplayEmiters(byte bV)
	{
	}
	public byte GetDisplayEmiters()
	{
		return 0;
	}
	public void SetWorldMatrix(MatrixF44 mat)
	{
	}
	public static final int __CACHE_SIZE__ = 64;
	public void AddEmiter()
	{
	}
	public void AddEmiterCopyFrom(int nIndex)
	{
	}
	public void RemoveEmiter(int nIndex)
	{
	}
	public int GetEmitersSize()
	{
		return 0;
	}
	void SelectEmiter(int nIndex)
	{
	}
	/**
	 * Both reorder methods return -1 for any index and change no emitter order.
	 */
	public int EmiterUp(int nIndex)
	{
		return -1;
	}
	public int EmiterDown(int nIndex)
	{
		return -1;
	}
	public void Update(int nDeltaTimeInMs)
	{
	}
	public void Render(int nDeltaTimeInMs)
	{
	}
	public void Destroy()
	{
	}
	public int GetEmiterParamsSize()
	{
		return 0;
	}
	
	int GetParticleParamsSize()
	{
		return 0;
	}
	
	public void Clone(CGDynamicObj pSrcObject)
	{
	}
	public void SetTemplateName(String szTemplateName)
	{
	}
	public void SetTemplateFlag(char bFlag)
	{}
	
	public void SetVisible(char bVisible) {}
	public char GetVisible() {return 0;}
	
	public void SetInitMatrix()
	{
	} 
	
	public void SetPosition(float x, float y, float z)
	{
		
	}
	
	public static void Initialize()
	{}
	public static void Uninitialize()
	{}
	
	/**
	 * Playback state codes 0 to 3; no method in this class stores or compares them.
	 */
	public final static int eStop = 0;
	public final static int eStart = 1;
	public final static int ePause = 2;
	public final static int eStep = 3;
	
	/**
	 * Every creation and lookup helper returns null for any input, so a caller that uses the
	 * result must check for null first.
	 */
	public static CGDynamicObj CreateDynamicObjectTemplate(String szFileName, String szTN)
	{
		return null;
	}
	public static void PrepareTemplates()
	{}
	
	public static void ClearTemplatesMap()
	{}
	public static CGDynamicObj CreateDynamicObject(String szTemplateName)
	{
		return null;
	}
	public static CGDynamicObj FindInTemplates(String szTemplateName)
	{
		return null;
	}
	public static CGDynamicObj NewDynamicObject()
	{
		return null;
	}
	
	public static void DeleteDynamicObject(CGDynamicObj pDO)
	{	
	}
	public static CGDynamicObj AddToCurrentDynamics(String szTN, float x, float y, float z)
	{
		return null;
	}
	public static void AddToCurrentDynamics(CGDynamicObj pDO)
	{}
	public static void StopCurrentDynamics()
	{
	}
	public static void ClearCurrentDynamics()
	{
	}
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
	}
	public static void RemoveFromCurrentDynamics(CGDynamicObj pDO, char bWait)
	{
	}
	static void InitFromFolder()
	{
	}
	
	static int GetTemplatesSize()
	{
		return 0;
	}
	static CGDynamicObj GetTemplate(int i)
	{
		return null;
	}
	/**
	 * The scale passed in is discarded; GetGlobalScale returns 0 regardless.
	 */
	public static void SetGlobalScale(float fScale) 
	{
		
	}
	public static float GetGlobalScale()
	{
		return 0;
	}
}
