import javax.microedition.lcdui.Image;

public final class TitleScreen {

 	public GameCanvas m_host;
 	public byte _TitleScreen_state;
 	public int m_oTickCount;
	public int m_uIcon_anchorX[]=new int[3];
	public Image m_uIcon_Images[];
	public Image m_logoImages[] = new Image[13];


	
 	public TitleScreen( final GameCanvas caller )
 	{
 		m_host = caller;
 		_TitleScreen_state = 4;
 		m_oTickCount = 0;
 		m_uIcon_anchorX[0] = m_host.anchorX[0] - 100;
 		m_uIcon_anchorX[1] = m_host.anchorX[0] + 60;
 		m_uIcon_anchorX[2] = m_host.anchorX[0] + 14;
 		//Load Images
		m_uIcon_Images = new Image[2];

		m_uIcon_Images[0] = ImageLoader.loadCachedImage("image/title/title_8.png");
		m_uIcon_Images[1] = ImageLoader.loadCachedImage("image/title/title_9.png");


		loadLogos();
 	}
	private void loadLogos() {
		for ( int i=0;i<m_logoImages.length;i++ )
		{
			m_logoImages[i] = ImageLoader.loadCachedImage( "image/logo_486/" + i + ".png" );
		}

	}


 }
