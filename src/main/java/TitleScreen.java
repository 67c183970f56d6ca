/*
 * Holds title-screen state: the host canvas, phase starting at 4, a frame counter, and three x
 * anchors offset from the canvas centre. The constructor loads two title images and 13 logo frames
 * through ImageLoader.loadCachedImage.
 */
import javax.microedition.lcdui.Image;

public final class TitleScreen {

 	public GameCanvas game;
 	public byte phase;
 	public int frame;
	public int anchorX[]=new int[3];
	public Image titleImages[];
	public Image logoImages[] = new Image[13];


	
 	public TitleScreen( final GameCanvas caller )
 	{
 		game = caller;
 		phase = 4;
 		frame = 0;
 		anchorX[0] = game.center[0] - 100;
 		anchorX[1] = game.center[0] + 60;
 		anchorX[2] = game.center[0] + 14;
 		//Load Images
		titleImages = new Image[2];

		titleImages[0] = ImageLoader.loadCachedImage("image/title/title_8.png");
		titleImages[1] = ImageLoader.loadCachedImage("image/title/title_9.png");


		loadLogos();
 	}
	private void loadLogos() {
		for ( int i=0;i<logoImages.length;i++ )
		{
			// Logo frames are read from files numbered 0 to 12.
			logoImages[i] = ImageLoader.loadCachedImage( "image/logo_486/" + i + ".png" );
		}

	}


 }
