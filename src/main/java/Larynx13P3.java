import controlP5.Button;
import controlP5.ControlEvent;
import controlP5.ControlP5;

import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import java.io.File;
import java.util.ArrayList;

import peasy.CameraState;
import peasy.PeasyCam;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PVector;
import processing.data.StringDict;
import processing.data.XML;

/* Paysage du larynx : un relief 3D sculpté par l'intensité et le pitch de la voix,
   avec la transcription et la traduction affichées en bas du paysage et sur un ruban. */
public class Larynx13P3 extends PApplet {

	/* Variables globales */
	// Doivent changer souvent
	String NomFichierXML = "maore.xml";         
								
	boolean Lumiere = true;                              // Boolean Lumiere indique si le relief est éclairée
	boolean TransTrad = false;                           // true: le ruban affiche la traduction, false: la transcription
						
	// Peuvent changer de temps en temps
	Boolean WormEnCouleur = false;                       // true pour le Worm en couleur
	boolean Verbose = false;                             // true pour afficher des swrites
	Boolean HeigtMapEnCouleurR = false;
	Boolean HeigtMapEnCouleurV = false;
	Boolean HeigtMapEnCouleurB = false;
	
	// Ne doivent pas changer souvent
	int CouleurBackground = color(0);                    // Couleur du fond
	int CouleurTexteRuban = color(255, 255, 255);        // Couleur du texte dans le Ruban
	int CouleurTexteBas = color(255, 255, 255);          // Couleur du texte en bas en lecture simple
	int CouleurWorm = color(255, 0, 0);
	
	int RubanMini = 10;                                  // Largeur mini Ruban
	int RubanMaxi = 80;                                  // Largeur maxi Ruban
	int HauteurMaxi = 20;                                // Hauteur maxi du relief
	
	/* **************************************************** */
	// Le XML
	XML[] Traduction;                                    // Le tableau (dans les données) des traductions
	XML[] Transcription;                                 // Le tableau (dans les données) des transcriptions

	int NombreSegment;

	/* **************************************************** */

	// Le fichier Pitch
	String[] LignesPitch;                                // Les données sur le Pitch
	// Le fichier Intensity
	String[] LignesIntensity;                            // Les données sur l'ntensity
	
	// Tableau de float
	float[] LignePitch;                                  // Les données sur une ligne du fichier des pitch
	float[] LigneIntensity;                              // Les données sur une ligne du fichier des intensity

	/* **************************************************** */

	boolean FichierOuvert = false;
	boolean PlayerOuvert = false;
	boolean FinVoix = true;

	Minim minim;                                        // Importation de minim et son player pour mettre de la musique
	AudioPlayer player;                                 // Le player

	PeasyCam pcam;
	CameraState pcamstate;

	float hm[][] = new float[256][256];
	float hm2[][] = new float[256][256];
	int hmlengthdemi = hm.length/2;
	
	float MM = 2;                                       // Echelle de la tache de la Hmap (valeurs de x et y)
	boolean Pause = false;

	float Temps;                                        // En secondes (float)
	float TempsPause = 0;                               // Temps se rapportant aux Pause
	float TempsDebutPause = 0;                          // Temps de début d'une pause

	PFont FontTexte;                                    // Font pour le relief
	PFont FontRuban;

	Maker Worm = new Maker();
	float wormTemp;
	int x, y, Alea;

	float Distance, h;
	PImage Image1;  
	int MonPixel;
	int IndexXML = 0;
	int Segment ;
	float xmin;
	float xmax;
	
	String Content1 = "";
	String Content2 = "";
	String Content = "";
	String Nom = "Accueil";

	float Intensite;                                    // Valeur d'intensité  (Elevation du relief)
	float Pitche = 100;                                 // Valeur du pitch (taille de la tache du relief) (valeur arbitraire au départ)

	float PitcheMini = 1000;
	float PitcheMaxi = 0;

	float FacteurIntensity;
	float FacteurPitch  ;
	
	/* ******************************************************************* */
	ControlP5 cp5;
	StringDict WWW;


	/***************************************************************/
	public void setup() {

		minim = new Minim(this);                             // Permet de charger le player        
		/* Initialisation de la camera */
		pcam = new PeasyCam(this, width/2, height/2, 0, 600);
		pcam.setMinimumDistance(50);
		pcam.setMaximumDistance(1000);
		pcam.rotateX( - PI/4);
		// This tilted starting view is restored on each opening, in FinOuverture.
		pcamstate = pcam.getState();
		noStroke();

		frameRate(60);

		/* Initialisation de la font */
		FontTexte = createFont("Arial", 12);
		//Chargement de la font
		FontRuban = loadFont("Aller-Light-120.vlw");

		/*****************************************************************************************************/
		/* le ruban */
		FontIntro = loadFont("OpenSans-14.vlw");
		Ruban = "A";
		reversed = reverseWords(Ruban);
		chain = new ArrayList();
		for (int i = 0; i < num; i++) chain.add(new Chain(i));
		/*****************************************************************************************************/
		cp5 = new ControlP5(this);
		// Bouton 1
		Button b = cp5.addButton("cemuhi").setPosition(101, 100);                   // Position initiale et texte
		b.setImages(loadImage("cemuhi_accueilA.jpg"), loadImage("cemuhi_accueilB.jpg"), loadImage("cemuhi_accueilA.jpg")).updateSize();
		// Bouton 2
		b = cp5.addButton("guadeloupe").setPosition(101, 300);
		b.setImages(loadImage("guadeloupe_accueilA.jpg"), loadImage("guadeloupe_accueilB.jpg"), loadImage("guadeloupe_accueilA.jpg")).updateSize();
		// Bouton 3
		b = cp5.addButton("occitan").setPosition(101, 500);
		b.setImages(loadImage("occitan_accueilA.jpg"), loadImage("occitan_accueilB.jpg"), loadImage("occitan_accueilA.jpg")).updateSize();
		// Bouton 4
		b = cp5.addButton("reunion").setPosition(375, 100);
		b.setImages(loadImage("reunion_accueilA.jpg"), loadImage("reunion_accueilB.jpg"), loadImage("reunion_accueilA.jpg")).updateSize();
		// Bouton 5
		b = cp5.addButton("maore").setPosition(375, 300);
		b.setImages(loadImage("maore_accueilA.jpg"), loadImage("maore_accueilB.jpg"), loadImage("maore_accueilA.jpg")).updateSize();
		// Bouton 6
		b = cp5.addButton("picard").setPosition(375, 500);
		b.setImages(loadImage("picard_accueilA.jpg"), loadImage("picard_accueilB.jpg"), loadImage("picard_accueilA.jpg")).updateSize();
		// Bouton 7
		b = cp5.addButton("franceA").setPosition(649, 100);
		b.setImages(loadImage("franceA_accueilA.jpg"), loadImage("franceA_accueilB.jpg"), loadImage("franceA_accueilA.jpg")).updateSize();
		// Bouton 8
		b = cp5.addButton("kabyle").setPosition(649, 300);
		b.setImages(loadImage("kabyle_accueilA.jpg"), loadImage("kabyle_accueilB.jpg"), loadImage("kabyle_accueilA.jpg")).updateSize();
		// Bouton 9
		b = cp5.addButton("drehu").setPosition(649, 500);
		b.setImages(loadImage("drehu_accueilA.jpg"), loadImage("drehu_accueilB.jpg"), loadImage("drehu_accueilA.jpg")).updateSize();

		b = cp5.addButton("bandeau").setPosition(0, 0);
		b.setImages(loadImage("accueil_bandeau.jpg"), loadImage("accueil_bandeau.jpg"), loadImage("accueil_bandeau.jpg")).updateSize(); 

		// The buttons are drawn by hand inside the HUD in draw, so the camera does not move them.
		cp5.setAutoDraw(false);

		// creation du dictionnaire

		WWW = new StringDict();
		WWW.set("cemuhi", "http://corpusdelaparole.tge-adonis.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-CAM_TORTUE_SOUND");            
		WWW.set("drehu", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-DHV_MU_SOUND");                           
		WWW.set("franceA", "http://eslo.huma-num.fr/CorpusEslo/html/ecoute/real?idEnregistrement=1001&mode=enregistrement&idTranscription=553");       
		WWW.set("guadeloupe", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-GCF_1022_SOUND");              
		WWW.set("kabyle", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-KAB_LDF1_SOUND");                  
		WWW.set("maore", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-SWB_HOMME_SOUND");                  
		WWW.set("occitan", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-FRA_32-DEMU2_SOUND");             
		WWW.set("picard", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-PCD_DELSALLE_4_SOUND");            
		WWW.set("reunion", "http://corpusdelaparole.huma-num.fr/spip.php?article30&ldf_id=oai:crdo.vjf.cnrs.fr:crdo-RCF_COCOTTE_SOUND");              


	}

	/***************************************************************/
	public void draw() {

		background(0);
		// Depth testing is turned off while the HUD is drawn so the 2D overlay is not hidden by
		// the 3D scene.
		hint(DISABLE_DEPTH_TEST);
		pcam.beginHUD();
		cp5.draw();
		if (Intro) TexteIntro();
		pcam.endHUD();

		hint(ENABLE_DEPTH_TEST);
		//Si on veut rajouter de la lumière, c'est ici ! 
		if (Lumiere) pointLight(250, 245, 240, 500, 500, 1000);


		   
		// TempsPause holds the start time plus all paused durations, so Temps counts only playing
		// time since playback began.
		if (!Pause) Temps = (millis() - TempsPause)/1000.0f;           // Le Temps en secondes ... avec pause
 		   
		if (FichierOuvert) {

			/******************************************************************************/
		    /**********       Avance des segments conditionnée par le temps       **********/
		    /******************************************************************************/
		    if (IndexXML < NombreSegment)   {
					// IndexXML starts at -1 with xmax at 0, so the first frame after opening loads
					// segment 0. A null or "_" translation is not shown: xmax moves on to its end,
					// so the next segment comes at its own time.
					if (Temps > xmax)  { 
						IndexXML++;
						if (Verbose) println();

						// IndexXML may have just reached NombreSegment, so every array read in
						// this block is guarded.
						if (IndexXML < NombreSegment) Content = Traduction[IndexXML].getContent();
				 		if (IndexXML < NombreSegment) Content2 = Transcription[IndexXML].getContent();
						if (Content == null) {
							if (IndexXML < NombreSegment) xmax = Traduction[IndexXML].getFloat("xmax");
						} else if (Content.equals("_")) {
							if (IndexXML < NombreSegment) xmax = Traduction[IndexXML].getFloat("xmax");
						} else if (!Pause) { 

							if (IndexXML < NombreSegment) Segment = Traduction[IndexXML].getInt("n");
 							if (IndexXML < NombreSegment) xmin = Traduction[IndexXML].getFloat("xmin");
 							if (IndexXML < NombreSegment) xmax = Traduction[IndexXML].getFloat("xmax");
  							
 							Content1 = trim(Content);
 							Content2 = trim(Content2);
 							
 							println(Content1);
 							if (TransTrad) { 
								Ruban = Content1 ;
							} else {
								Ruban = Content2 ;
							}

 							reversed = reverseWords(Ruban); 
							chain = new ArrayList();
							for (int i = 0; i < num;i++) {
								chain.add(new Chain(i)); 
							}  

						} 
					} // Fin du if fin de segment
			 
					// Once Temps goes past the last line, Intensite keeps its last value.
					if (PApplet.parseInt(Temps*FacteurIntensity) < LignesIntensity.length) {
						LigneIntensity = PApplet.parseFloat(split(LignesIntensity[PApplet.parseInt(Temps*FacteurIntensity)], "   "));// Lit la ligne courante, champs séparés par 3 espaces
						Intensite = LigneIntensity[1]; 
						// Values of 40 or less give 0 after the clamp, and each 12 above 40 adds
						// 1. For example, 64 gives 2, which temGen turns into a stamp height of
						// 7.8.
						Intensite = (Intensite - 40) / 12;  
						Intensite = max(Intensite, 0);  
					}

					if (PApplet.parseInt(Temps*FacteurPitch) < LignesPitch.length) {
						LignePitch = PApplet.parseFloat(split(LignesPitch[PApplet.parseInt(Temps*FacteurPitch)], "   "));   // Lit la ligne courante, champs séparés par 3 espaces
						// A field that does not parse as a number comes back as NaN; the previous
						// Pitche is then kept.
						if (!Float.isNaN(LignePitch[0]) && !Float.isNaN(LignePitch[1])) {
							  Pitche = LignePitch[1];
						} 
						// MM sets the size of the smoothed patch in temGen. A pitch of 75 gives 2
						// and a pitch of 500 gives 7; pitches outside that range go beyond those
						// bounds.
						MM = (Pitche - 75) / 85 + 2;      //  75 à 75+425   De  2 à 7

					}
		      
		    } else { 
				// When the segments run out, playback freezes and FinVoix is set. The next key
				// press then calls Fini and returns to the home screen.
				Pause = true;
				FinVoix = true;
			}

			   /* En haut du centre, entre la carte en 3D et la ligne 2D avec la traduction */
			  pushMatrix();
			  translate(width/2, height/2);
			  if (!Pause) temGen();  
			  noStroke();
			  // Scaling by 1.8 and then 0.5 leaves the text at 0.9.
			  scale(1.8f); 
			  background(CouleurBackground);
			  paintLandscape(); 
			  scale(0.5f); 

				/* Paramètres de la police */
				textFont(FontTexte, 12);
				fill(CouleurTexteBas);
				textAlign(CENTER);

				/* Position du texte et écriture du texte document lu par la page au temps Temps */
				translate(-200, 0, 30);


				
				if (TransTrad)  {
				    text(Content2, 0, 260, 400, 100);
				} else {
				    text(Content1, 0, 260, 400, 100);
				}
				
				popMatrix();

				
			/* Au milieu du bas, le Ruban  */
				pushMatrix();
				translate(Worm.x, Worm.y, Intensite+35);
				
				if (!Pause) {
					for(int i=0;i<chain.size();i++) {
					    Chain cc = (Chain)chain.get(i);
					    cc.update();
					}
				}
				
				// The loop stops before link 0, which is its own predecessor. Each drawn quad
				// joins a link's edge to its predecessor's edge. Link 0 keeps d at 0, so the
				// ribbon tapers to a point there.
				for(int i=chain.size()-1;i>0;i--) {
					Chain cc = (Chain)chain.get(i);
					cc.draww();
				}
		
				popMatrix();
		} 
 
				  
		// One decimal place by truncation: 12.37 s is shown as 12.3.
		surface.setTitle(Nom+"     " + PApplet.parseInt(Temps*10)/10.0f + " sec     " + PApplet.parseInt(10.0f*frameRate)/10.0f  + " fps");


	}

	/******************************************************************************/
	public void keyPressed() {

		if (Intro) {
			Intro = false;
			Nom = "Information";
			cp5.show();
		}

		// FinVoix is true at startup, so the first key press calls Fini, which closes nothing
		// because no player is open.
		if (FinVoix) {
			FinVoix = false;
			Fini();
		}

		if (key == ' ') { 
			if (FichierOuvert) {
				Pause = !Pause;
				if (Pause) { 
					player.pause();
					TempsDebutPause = millis();  

				} else {
					player.play();  
					// Adds this pause's length so that Temps continues where it stopped.
					TempsPause += millis() - TempsDebutPause;     
				}
			}

		} else if ((key == 'z') || (key == 'Z')) {
			if (FichierOuvert) {   
				// The map is rebuilt from the image and smoothed twice, the same as on first
				// opening, so the voice's earlier sculpting is erased.
				generateLandscape();
				Lissage();  
				Lissage();  
				xmax = 0;
				IndexXML =  -1;
				Pause = false;  
				// Restarting resets the time origin to now, so Temps starts again at 0.
				TempsPause = millis();
				PlayerAudioDebut();
			}

		} else if ((key == 's') || (key == 'S')) { 
			saveFrame(Nom + "-" + frameCount + ".png");
		} else if ((key == 'l') || (key == 'L')) { 
			Lumiere = !Lumiere;
		} else if ((key == 't') || (key == 'T')) { 
			TransTrad = !TransTrad;
		} else if ((key == 'r') || (key == 'R')) {
			 HeigtMapEnCouleurR = !HeigtMapEnCouleurR;
		} else if ((key == 'v') || (key == 'V')) { 
			 HeigtMapEnCouleurV = !HeigtMapEnCouleurV;
		} else if ((key == 'b') || (key == 'B')) { 
			 HeigtMapEnCouleurB = !HeigtMapEnCouleurB;
		} else if ((key == 'a') || (key == 'A')) { 
			Fini();
		} else if ((key == 'w') || (key == 'W')) { 
			// La page de la langue ouverte sur le site Corpus de la parole
			if (WWW.hasKey(Nom)) link(WWW.get(Nom));
		} 
 
	}

	/******************************************************************************************************************/

	public void generateLandscape() {
		Image1 = loadImage(NomFichierCarte) ;
		Image1.loadPixels();
		HeightMap();
	}

	public void HeightMap() { 
		for (x = 0; x < hm.length; x++) {
			for (y = 0; y < hm.length; y++) {
				// Indexing with hm.length as the row stride assumes the image is exactly 256
				// pixels wide. Brightness from 0 to 255 becomes a height from 0 to about 31.9.
				hm[x][y] = brightness(Image1.pixels[x + y * hm.length]) / 8;
			}
		}
	}
	/**********************************************************************************/
	
	class Maker {
		float x,y,wormTheta,wormThetaDelta;
	}   // class Maker  
	 

	public void temGen() {
		// The worm moves one cell per frame. Its turn rate follows a random walk damped by 1.5,
		// and within 10 cells of an edge it turns a quarter turn.
		Worm.x += sin(Worm.wormTheta); 
		Worm.y += cos(Worm.wormTheta);
		Worm.wormTheta += Worm.wormThetaDelta;
		Worm.wormThetaDelta += random( - 0.1f, 0.1f);
		Worm.wormThetaDelta /= 1.5f;
		if (Worm.x > hmlengthdemi - 10) {
			Worm.wormTheta = Worm.wormTheta - PI/2 + random( - 0.1f, 0.1f);
		} else if (Worm.x < -hmlengthdemi + 10) {
			Worm.wormTheta = Worm.wormTheta - PI/2 + random( - 0.1f, 0.1f);
		} else if (Worm.y > hmlengthdemi - 10) {
			Worm.wormTheta = Worm.wormTheta - PI/2 + random( - 0.1f, 0.1f);
		} else if (Worm.y < -hmlengthdemi + 10) {
			Worm.wormTheta = Worm.wormTheta - PI/2 + random( - 0.1f, 0.1f);
		}
	
		// The worm position is centred on the map, so adding 128 converts it to array indices.
		x = PApplet.parseInt(Worm.x + hmlengthdemi);
		y = PApplet.parseInt(Worm.y + hmlengthdemi);
		
		h = Intensite * 3.9f; 
		// Plus-shaped stamp where the centre gets 1.5 times h and its four neighbours get h. The
		// min with HauteurMaxi also pulls a cell already above 20 down to 20.
		hm[x][y] = min(hm[x][y] + (h*1.5f), HauteurMaxi);
		x--;
		hm[x][y] = min(hm[x][y] + h, HauteurMaxi);
		x = x + 2;
		hm[x][y] = min(hm[x][y] + h, HauteurMaxi);
		x--;
		y--;
		hm[x][y] = min(hm[x][y] + h, HauteurMaxi);
		y = y + 2;
		hm[x][y] = min(hm[x][y] + h, HauteurMaxi);
	
		// The patch is written to hm2 first and copied back in a second loop, so every cell is
		// averaged from unsmoothed neighbours. Distances are divided by MM, so the patch radius is
		// 3*MM cells. With a pitch of 160, MM is 3 and the radius is 9 cells.
		for (x = 1; x < hm.length - 1; x++) {
			for (y = 1; y < hm.length - 1; y++) {
				Distance = dist((x -hmlengthdemi)/MM , (y-hmlengthdemi)/MM, Worm.x/MM, Worm.y/MM);
				if (Distance < 3.0f) {
					// The six weights sum to 6 but are divided by 5.9315, so each pass raises the
					// patch by about 1.2 percent. A flat height of 10 becomes about 10.12, which
					// lets the area around the worm slowly swell while it stays there.
					hm2[x][y] =(2*hm[x][y] + hm[x + 1][y] + hm[x - 1][y] + hm[x][y + 1] + hm[x][y - 1]) / (5.9315f);
				}
			}
		}
	
	
		for (x = 1; x < hm.length - 1; x++) {
			for (y = 1; y < hm.length - 1; y++) {
				Distance = dist((x -hmlengthdemi)/MM , (y-hmlengthdemi)/MM, Worm.x/MM, Worm.y/MM);
				if (Distance < 3.0f) {
					hm[x][y] = hm2[x][y];
				}
			}
		}
	}
	/**********************************************************************************/	
	public void paintLandscape() {
		// Stopping 5 cells short of the end keeps the x+1 and y+1 reads inside the array.
		for (x = 3; x < hm.length - 5;x++) {
			beginShape(QUADS);
			for (y = 3; y < hm.length - 5; y++) { 
				if (HeigtMapEnCouleurR) {
					// Heights above about 21 saturate the colour channels at 255, for example 31.9
					// times 12.
					fill(hm2[x][y]*16, hm2[x][y]*2, hm2[x][y]*2);
				} else if (HeigtMapEnCouleurV) {
					fill(hm2[x][y]*2, hm2[x][y]*16, hm2[x][y]*2);
				} else if (HeigtMapEnCouleurB) {
					fill(hm2[x][y]*2, hm2[x][y]*2, hm2[x][y]*20);
				} else {
					fill(hm2[x][y]*12, hm2[x][y]*12, hm2[x][y]*12);
				}
				vertex(x - hmlengthdemi     , y - hmlengthdemi    , hm[x][y]);        // Le quadrilatère se dessine dans l'ordre 1, 2, 4, 3
				vertex(x + 1 - hmlengthdemi , y - hmlengthdemi    , hm[x + 1][y]);    
				vertex(x + 1 - hmlengthdemi , y + 1 - hmlengthdemi, hm[x + 1][y + 1]);  //1   2
				vertex(x - hmlengthdemi     , y + 1 - hmlengthdemi, hm[x][y + 1]);      //3   4
			}
			endShape(); 
		} 
	}

	public void Lissage() {
		for (x = 1; x < hm.length - 1;x++) {
			for (y = 1; y < hm.length - 1; y++) {
				hm2[x][y] = (hm[x][y] * 2 + hm[x+1][y] + hm[x-1][y] + hm[x][y+1] + hm[x][y-1]) / 6;
			}
		}
		for (x = 1; x < hm.length - 1; x++) {
			for (y = 1; y < hm.length - 1; y++) {
				hm[x][y] = hm2[x][y];
			}
		}
	}


	/*****************************************************************************************************************/

	public void FinOuverture() {
 		 
		player = minim.loadFile(NomFichierAudio, 1024);      // taille du buffer 1024
		PlayerOuvert = true;  

		FichierOuvert = true;
		FinVoix = false;
		pcam.setState(pcamstate);
		HeigtMapEnCouleurR = false;
		HeigtMapEnCouleurV = false;
		HeigtMapEnCouleurB = false;
 
		xmax = 0;
		IndexXML =  -1;
		FacteurIntensity = LignesIntensity.length / LigneIntensity[0] ;
		FacteurPitch     = LignesPitch.length / LignePitch[0] ;
		// The smoothing passes also fill hm2, which paintLandscape uses for colour. Until then hm2
		// holds zeros.
		Lissage();  
		Lissage();  

		   
		player.play();   
		TempsPause = millis(); 

	} 
	/*****************************************************************************************************************/


	public void PlayerAudioDebut() {
		// The previous player is closed before loading the file again.
		if (PlayerOuvert) player.close();

		player = minim.loadFile(NomFichierAudio, 1024);
		PlayerOuvert = true; 

		player.play();
		TempsPause = millis();  

	}

	/*****************************************************************************************************************/
	/* Ferme le player et revient à l'accueil */

	public void Fini() { 
		Pause = false; 
		TempsPause = millis(); 
		FichierOuvert = false;
		if (PlayerOuvert) player.close();

		PlayerOuvert = false;
 
		xmax = 0;
		IndexXML =  -1;
		Nom = "Accueil";
		cp5.show();

	}




	public void controlEvent(ControlEvent theEvent) {
		
		Nom = theEvent.getController().getName();
		// Each button's name is the base name of its files, so the click opens that name plus
		// ".xml".
		if (Nom != "bandeau") {
			cp5.hide(); 
			Ouverture(Nom +".xml");
		} else {
			cp5.hide(); 
			Intro=true;
		}

	}

	/*************************************************************************************************/

	//the chain
	ArrayList chain = new ArrayList();
	
	//the texts
	String Ruban;
	String plain;
	String reversed;
	
	//chain n° of links
	int num = 50;
	 
	//the XML object
	XML xml1;
	XML kid1;
	XML kid2;
	
	//if "kidkid1" is an array:
	XML[] kid1Data;
	XML[] kidkid1Data;
	XML[] kidkid1intervals;
	XML[] kidkid1intervalsxmax;
	
	class Chain {
	
	  PVector pos;
	  Chain n;
	  int id;
	  float d;
	  float theta;
	  float x1,x2,y1,y2;
	  PGraphics mapa;
		
	  Chain(int _id) {
	    
	    id = _id;
	    if (id == 0) {
	      n = this;
	    } else {
	      // Each link follows the previous one, so links must be added to the current chain in
	      // order of id, starting at 0. The list must also be replaced before the new links are
	      // built, as draw does.
	      n = (Chain)chain.get(id-1);
	    }
	    //CREATE MAP
	    mapa = createGraphics(70, 120, JAVA2D);
	    mapa.beginDraw();
	    mapa.textFont(FontRuban, 110);
	    mapa.fill(CouleurTexteRuban);
	    mapa.textAlign(CENTER);
	    // Picks characters from the end of reversed, wrapping with the modulo. With "AB", link 0
	    // gets 'B' and link 1 gets 'A'. An empty text leaves the links blank.
	    if (reversed.length() > 0) mapa.text(reversed.charAt((reversed.length()-1)-id%reversed.length()), mapa.width/2, mapa.height-30);
	    mapa.endDraw();
	
	    theta = 0;
	    pos = new PVector(width/2, height/2);
	  }
	
	  public void update() {
	
	    if (id == 0) {
		    // Link 0 closes about 91 percent of its gap to the mouse each frame, while the other
		    // links close about 32 percent of the gap to their predecessor.
		    pos.x += (mouseX-pos.x)/1.1f;
		    pos.y += (mouseY-pos.y)/1.1f;
	    } else {
		    pos.x += (n.pos.x-pos.x)/3.1f;
		    pos.y += (n.pos.y-pos.y)/3.1f;
		    d = dist(pos.x, pos.y, n.pos.x, n.pos.y);                          // Ecartement entre deux maillons successifs
		    d = max(d, RubanMini);                                                    // Le ruban ne rétrécit pas 
		    d = min(d, RubanMaxi);                                           // Le ruban ne s'étale pas trop
		    theta = atan2(n.pos.y-pos.y, n.pos.x -pos.x);
	    }

	
	    pushMatrix();
	    translate((pos.x+n.pos.x)*0.5f, (pos.y+n.pos.y)*0.5f);
	
	    // The corners sit at plus and minus 45 degrees from the link direction, at distance d.
	    // They are converted to screen coordinates under the current matrix, which draw places at
	    // the worm.
	    x1 = screenX(cos(theta+HALF_PI/2)*d, sin(theta+HALF_PI/2)*d);
	    y1 = screenY(cos(theta+HALF_PI/2)*d, sin(theta+HALF_PI/2)*d);
	
	    x2 = screenX(cos(theta-HALF_PI/2)*d, sin(theta-HALF_PI/2)*d);
	    y2 = screenY(cos(theta-HALF_PI/2)*d, sin(theta-HALF_PI/2)*d);
	
	    popMatrix();
	  }
	
	  public void draww() {
	
	    beginShape();
	    tint(255, 255.0f); 
	    texture(mapa);
	    vertex(x2, y2, 0, 0);
	    vertex(n.x2, n.y2, mapa.width, 0);
	    vertex(n.x1, n.y1, mapa.width, mapa.height);
	    vertex(x1, y1, 0, mapa.height);
	    endShape(CLOSE);
	  }
	}
	/*****************************************************************************************************************/

	public String reverseWords(String input) {
	return input;
	}

	String DebutNomFichier = "";
	String NomFichierPitch = "XXX_Pitch.txt";

	String NomFichierIntensity = "XXX_Intensity.txt";

	String NomFichierAudio = "XXX.mp3";
	String NomFichierCarte = "XXX.png";

	float DureeFichier;

	/**************************************************************************************************/
	public void fileSelected(File FichierChoisi) {
		if (FichierChoisi == null) {
			println("1 Pas de fichier XXX.xml ouvert!");
			exit();
		} else {
			Ouverture(FichierChoisi.getAbsolutePath());
			Nom = split(FichierChoisi.getName(), '.')[0];
		}
	}

	/**************************************************************************************************/

	public void Ouverture(String NomFichier) {
		boolean Probleme = false;
		File Fichier;
		Fichier = new File(dataPath(NomFichier));
		if (!Fichier.exists()) {
			println("2 Le fichier " + NomFichier + " n'existe pas");
			Probleme = true;
		} else {
			println("Selection:    " + NomFichier);
		}
		if (!Probleme) {
			// Removes only the last extension, so "a.b.xml" gives "a.b". The sibling files are
			// then named from this base: _Pitch.txt, _Intensity.txt, .mp3 and 256.png.
			DebutNomFichier = join(shorten(split(NomFichier, '.')), ".");     // On supprime l'extension du nom 
			NomFichierXML = DebutNomFichier + ".xml";
			// loadStrings returns null for a missing file, so here it only checks that the file
			// exists.
			if (loadStrings(NomFichierXML) == null) {
				println("3 Le fichier " + NomFichierXML + " n'existe pas");
				Probleme = true;
			}
		}
		if (!Probleme) {
			xml1 = loadXML(NomFichierXML);
			println("Ouverture de: " + NomFichierXML);  
     	    if (Verbose) println("1-----------------------------------------------------------");
		    if (xml1.hasChildren()) {  
		    	if (Verbose) println("xml1.listChildren() : "); 
		    	if (Verbose) println(xml1.listChildren());
		    } else {
		     	println("4 Le fichier xml n'a pas le bon format");
		    	Probleme = true;
		    	}
		}

		if (!Probleme) {
		    if (xml1.listChildren()[1] != "items") {
		      println("5 Le fichier xml n'a pas le bon format");
		      Probleme = true;
		     }
		}

		if (!Probleme) {
			//*************  Ouverture d'un XML *****************************************************//  

			    kid1Data = xml1.getChildren("items");
			    kidkid1Data = kid1Data[0].getChildren("item");
			    if (Verbose) println("kidkid1Data-----------------------------------------------------------");
			    if (Verbose) println(kidkid1Data);
			    if (Verbose) println("-----------------------------------------------------------");
 
			    
			    if (Verbose) println("Length of kidkid1Data = " + kidkid1Data.length);
			    if (Verbose) println("kidkid1Data[0].getName() = " +kidkid1Data[0].getName());
			    if (Verbose) println("kidkid1Data[1].getName() = " +kidkid1Data[1].getName());
			    if (Verbose) println("kidkid1Data[0].listAttributes() = " +kidkid1Data[1].getChildren("item"));

			    // Item 0 gives Traduction and item 1 gives Transcription. Both are read with the
			    // same index during playback.
			    Traduction = kidkid1Data[0].getChildren("intervals"); 
			    NombreSegment  = Traduction.length ; 
				  
			    if (Verbose) println("oooooooooooooooooooooooooooooooooooooooooooooo");             
			    
			    if (Verbose) println("oooooooooooooooooooooooooooooooooooooooooooooo");

			    Transcription = kidkid1Data[1].getChildren("intervals"); 
			    
			    // The counts must match because draw reads both arrays at the same IndexXML.
			    if (NombreSegment != Transcription.length) {
			      println("6 Le fichier xml n'a pas le bon format");
		    	  println("6 il n'y a pas le meme nombre de segment transcrit et traduit");
			      Probleme = true;   
			    }

		}

		if (!Probleme) {
			NomFichierPitch = DebutNomFichier + "_Pitch.txt";
			if (loadStrings(NomFichierPitch) == null) {
				println("7 Le fichier " + NomFichierPitch + " n'existe pas");
				Probleme = true;
			} else {
				  LignesPitch = loadStrings(NomFichierPitch);
				  println("Ouverture de: " + NomFichierPitch + "  " + LignesPitch.length + " lignes");
			}
		}
		if (!Probleme) {
			NomFichierIntensity = DebutNomFichier + "_Intensity.txt";
			if (loadStrings(NomFichierIntensity) == null) {
				println("8 Le fichier " + NomFichierIntensity + " n'existe pas");
				Probleme = true;
			} else {
				LignesIntensity = loadStrings(NomFichierIntensity);
				println("Ouverture de: " + NomFichierIntensity + "  " + LignesIntensity.length + " lignes");
			}
		}
		if (!Probleme) {
			NomFichierAudio = DebutNomFichier + ".mp3";
			if (loadStrings(NomFichierAudio) == null) {
				println("9 Le fichier " + NomFichierAudio + " n'existe pas");
				Probleme = true;
			} else {
				println("Ouverture de: " + NomFichierAudio);   
			}
		}
		if (!Probleme) {
			NomFichierCarte = DebutNomFichier + "256.png";
			if (loadStrings(NomFichierCarte) == null) {
				println("10    Le fichier " + NomFichierCarte + " n'existe pas");
				Probleme = true;
			} else {
				println("Ouverture de: " + NomFichierCarte);  
			    generateLandscape();  
			}
		}
	 
	
		if (!Probleme) {
			println("NombreSegment = " + NombreSegment); 
			// The last line's field 0 is taken as the duration.
			LignePitch = PApplet.parseFloat(split(LignesPitch[LignesPitch.length - 1], "   ")); 
			DureeFichier = LignePitch[0];
			println("Duree " + NomFichierPitch  + " = " + DureeFichier + " sec" );  
			for (int i = 0; i < LignesPitch.length; i++) {
				LignePitch = PApplet.parseFloat(split(LignesPitch[i], "   "));   
				if (!Float.isNaN(LignePitch[0]) && !Float.isNaN(LignePitch[1])) Pitche = LignePitch[1];  
				if (Pitche < PitcheMini) PitcheMini = Pitche;  
				if (Pitche > PitcheMaxi) PitcheMaxi = Pitche; 

			}

			println("Pitch Mini = " + PitcheMini + "   Maxi = " + PitcheMaxi);  
 
			// The last intensity line is left in LigneIntensity for FinOuverture to compute
			// FacteurIntensity.
			LigneIntensity = PApplet.parseFloat(split(LignesIntensity[LignesIntensity.length - 1], "   ")); 
			DureeFichier = LigneIntensity[0];
			if (Verbose) println("Duree " + NomFichierIntensity  + " = " + DureeFichier + " sec" );  

 	 		    
			FinOuverture();

		} else {
			// Any missing or malformed file ends the sketch.
			exit();
		}
		
	}

	/****************************************************************************************************/
 
	boolean Intro = false;

	String TexteInfo = "… J'étais conscient que l‘acte de parler lui-même est sculpture ... Je considère aussi la pensée humaine comme la première sculpture, qui sort de l‘homme. Qu‘il peut regarder sa pensée comme un artiste regarde son oeuvre, n‘est-ce pas? Qu‘il regarde son acte de penser. Joseph Beuys\n\nChaque 'paysage du larynx' se modèle sur une carte des hauteurs de la zone géographique où se parle une des 9 langues choisies.\n(Cèmuhî, Créole guadeloupéen, Créole réunionnais,  Drehu, Français, Kabyle/Berbère, Mahorais, Occitan, Picard).\nC'est dans le relief de ces paysages que la voix sculpte et modèle, par son mouvement, son intensité et son ton, un nouveau panorama.\n\nLa segmentation de la transcription et de la traduction sont présentes:\n  • dans une zone de lecture classique située en bas du paysage, la touche T du clavier autorise la permutation Transcription/Traduction\n  • sur un ruban naissant avec le mouvement de la voix et se déformant en suivant le mouvement de la souris.L'ensemble de la scène est en 3D et permet des points de vue diversifiés.";
	String ToucheClavier = "Touche Clavier :\n  • A  Retour à l’accueil\n  • Z  Retour au début\n  • R  Rouge Couleur relief On / Off\n  • V  Vert  Couleur relief On / Off\n  • B  Bleu  Couleur relief On / Off";
	String ToucheClavier2 = "\n  • S  Sauve l'écran (format png)\n  • L  Lumière              On/Off\n  • T  Affiche Transcription <-> Traduction\n  • W  Web site Corpus de la parole\n  • Espace      Pause";
	String DGLF = "Délégation générale à la langue française et aux langues de France";

	public void TexteIntro() {
		smooth(4);
		/* Paramètres de la police */
		textFont(FontIntro, 14);
		textAlign(CENTER);
		fill(255, 255, 255);
		textAlign(LEFT);
		text(TexteInfo, 112, 120, 800, 500);
		text(ToucheClavier, 112, 450, 800, 500);
		text(ToucheClavier2, 400, 450, 800, 500);
		Logos = loadImage("logo.png");
		image(Logos, 112, 600);
		Bandeau = loadImage("accueil_bandeau.jpg");
		image(Bandeau, 0, 0);
		text(DGLF, 300, 650);    
		Nom = "Information";

	}

	PFont FontIntro;
	PImage  Logos;
	PImage  Bandeau;
	public void settings() {  size(1024,768, P3D); }
	static public void main(String[] passedArgs) {
		String[] appletArgs = new String[] { "Larynx13P3" };
		if (passedArgs != null) {
		  PApplet.main(concat(appletArgs, passedArgs));
		} else {
		  PApplet.main(appletArgs);
		}
	}
}
