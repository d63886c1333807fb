/*
 * Loads the whole world map from a file and offers rendering and lookups over its ten layers.
 * LoadFromFile reads the object templates and layers through Load, then engine data through
 * CGEngine.Load1 and Load2, all from one stream, so the file's sections must come in that order.
 * The template database is filled only while Load runs and is cleared at its end.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WorldMap {
	/**
	 * Upper piece index used by the two-argument Render; WorldLayer.Render clamps it to each
	 * layer's last piece.
	 */
	public static int m_nNrOfPiecesToDraw = 100;
	

   public int LoadFromFile(String csFileName)
   {
	   try{

	       InputStream is = FileManager.OpenFile(csFileName);
		   DataInputStream dis = new DataInputStream(is);

		   Load( dis );
		   
		   CGEngine.Load1(dis);
		   
		   
		   CGEngine.Load2(dis);
		   dis.close();
		   
		   return (1);
	   }
	   catch (Exception e)
	   {
		   // Any failure, including one in the engine sections, is logged and reported as 0;
		   // success returns 1.
		   Log.DEBUG_LOG(16, "WorldMap " + csFileName + " loading error!!!");
		   return (0);
	   }
   }
   
   
   public int Load(DataInputStream dis) throws IOException
   {
    Destroy();

    // Templates are imported from the same stream, ahead of the layers whose objects refer to them
    // by ID.
    TmpWorldObjectsDataBase.Clear();
	TmpWorldObjectsDataBase.Import(dis);

    m_arrLayers=new WorldLayer[10];
	
    m_arrLayers[0]=new WorldLayer();
    // The layer count is fixed at ten; Destroy and FindObjectByCollisionID loop over the same
    // count.
    for (int i=0;i<10;i++)
    {
        m_arrLayers[i]=new WorldLayer();
        m_arrLayers[i].Load(dis);  
    }

    TmpWorldObjectsDataBase.Clear();

    return 1;
   }

   public WorldLayer GetLayer(int i) { return m_arrLayers[i]; }


   public void Render(int LayerMin,int nLayerMax)
   {
	   // Both layer bounds are inclusive.
	   for (int i=LayerMin;i<=nLayerMax;++i)
	   {
		m_arrLayers[i].Render(0, m_nNrOfPiecesToDraw);
	   }   
   }

   public void Render(int LayerMin,int nLayerMax,int nFirstPiece,int nLastPiece)
   {
     for (int i=LayerMin;i<=nLayerMax;++i)
       m_arrLayers[i].Render(nFirstPiece, nLastPiece);
   }

   public void Destroy() 
   {
	   
	   if (m_arrLayers!=null)
	   {
		   for (int i=0;i<10;i++)
		   {
			   if (m_arrLayers[i]!=null)
			   {
			    m_arrLayers[i].Destroy();
			    m_arrLayers[i]=null;
			   }
		   }
		   
		   m_arrLayers=null;
	   }
   }


	 public void ActiveAllObjects()
	 {
	 	// Only layers 1 to 4 are reactivated; objects in layer 0 and layers 5 to 9 keep their
	 	// current active state.
	 	for (int i=1;i<=4;i++)
	 	{
	 		if (m_arrLayers!=null && m_arrLayers[i]!=null)
	 			m_arrLayers[i].ActiveAllObjects();
	 	}
	 }
	 


	 public WorldObject FindByTextureName(String szTextureName,int nLayer)
	 {
	 	if (m_arrLayers==null || m_arrLayers[nLayer]==null)
	 		return null;
	 	return m_arrLayers[nLayer].FindByTextureName(szTextureName);
	 }

	 public WorldObject FindObjectByCollisionID(int nCollisionID)
	 {
	 	// Layers are searched from 0 upward and the first object with the ID is returned.
	 	for (int i=0;i<10;i++)
	 	{
	 	  if (m_arrLayers==null || m_arrLayers[i]==null)
	 		continue;
	 	  WorldObject pO = m_arrLayers[i].FindByCollisionID(nCollisionID);
	 	  if (pO!=null)
	 		return pO;
	 	}

	 	return null;
	 }

	


	
	 protected  WorldLayer[] m_arrLayers= null;
	
}
