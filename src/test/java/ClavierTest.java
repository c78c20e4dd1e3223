import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.event.MouseEvent;

// Les touches et la caméra dans le paysage de maore
public class ClavierTest {

	static EsquisseEssai esquisse;

	@BeforeClass
	public static void lancer() {
		esquisse = EsquisseEssai.lancer();
	}

	@Before
	public void ouvrir() {
		esquisse.ouvrirMaore();
	}

	// Espace arrête le temps, et il repart d'où il s'était arrêté
	@Test
	public void pause() throws InterruptedException {
		EsquisseEssai.attendre("une demi-seconde", () -> esquisse.Temps > 0.5f);
		esquisse.touche(' ');
		float arret = esquisse.Temps;
		Thread.sleep(1500);
		assertEquals(arret, esquisse.Temps, 0);
		long reprise = System.currentTimeMillis();
		esquisse.touche(' ');
		esquisse.images(1);
		assertTrue(esquisse.Temps > arret);
		assertTrue(esquisse.Temps < arret + (System.currentTimeMillis() - reprise) / 1000.0f + 0.5f);
	}

	// Z ramène le temps et le premier segment
	@Test
	public void recommencer() {
		EsquisseEssai.attendre("le troisième segment", () -> esquisse.Textes.contains("Elle marchait vers la mer."));
		esquisse.touche('z');
		assertTrue(esquisse.Temps < 1);
		EsquisseEssai.attendre("le premier segment", () -> esquisse.IndexXML == 0 && esquisse.Textes.contains("Voici l'histoire de la tortue."));
	}

	// T échange la transcription et la traduction : sous le relief aussitôt, sur le ruban au segment suivant
	@Test
	public void transcriptionTraduction() {
		esquisse.touche('t');
		EsquisseEssai.attendre("la transcription sous le relief", () -> esquisse.Textes.contains("transcription maore 1"));
		EsquisseEssai.attendre("la traduction sur le ruban", () -> "Elle marchait vers la mer.".equals(esquisse.Ruban));
		esquisse.touche('t');
	}

	// A revient aux boutons ; W donne la page de la langue ouverte, et rien à l'accueil
	@Test
	public void accueilEtSiteWeb() {
		esquisse.Lien = null;
		esquisse.touche('w');
		assertEquals(esquisse.WWW.get("maore"), esquisse.Lien);
		esquisse.touche('a');
		assertFalse(esquisse.FichierOuvert);
		assertEquals("Accueil", esquisse.Nom);
		esquisse.Lien = null;
		esquisse.touche('w');
		assertNull(esquisse.Lien);
	}

	// Chaque ouverture remet la vue de départ, même après que la souris l'a tournée
	@Test
	public void camera() {
		float[] depart = esquisse.Camera.get(null);
		esquisse.souris(MouseEvent.PRESS, 500, 400);
		esquisse.souris(MouseEvent.DRAG, 600, 450);
		esquisse.souris(MouseEvent.RELEASE, 600, 450);
		esquisse.evenementsLus();
		assertFalse(Arrays.equals(depart, esquisse.Camera.get(null)));
		esquisse.ouvrirMaore();
		assertArrayEquals(depart, esquisse.Camera.get(null), 0.001f);
	}
}
