import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.event.MouseEvent;

public class AccueilTest {

	static EsquisseEssai esquisse;
	static int CouleurA, CouleurB;

	@BeforeClass
	public static void lancer() {
		esquisse = EsquisseEssai.lancer();
		CouleurA = esquisse.loadImage("maore_accueilA.jpg").get(132, 90);
		CouleurB = esquisse.loadImage("maore_accueilB.jpg").get(132, 90);
	}

	// La fenêtre 1024x768, le bandeau et les neuf boutons ; celui sous la souris montre sa seconde image
	@Test
	public void accueil() {
		assertEquals(1024, esquisse.width);
		assertEquals(768, esquisse.height);
		esquisse.souris(MouseEvent.MOVE, 1000, 740);
		esquisse.images(2);
		assertTrue(EsquisseEssai.proches(esquisse.loadImage("accueil_bandeau.jpg").get(512, 45), esquisse.ecran(512, 45)));
		for (int x = 101; x < 700; x += 274) {
			for (int y = 100; y < 600; y += 200) {
				assertTrue("bouton en " + x + ", " + y, EsquisseEssai.proches(CouleurA, esquisse.ecran(x + 132, y + 90)));
			}
		}
		esquisse.souris(MouseEvent.MOVE, 507, 390);
		esquisse.images(2);
		assertTrue(EsquisseEssai.proches(CouleurB, esquisse.ecran(507, 390)));
		assertTrue(EsquisseEssai.proches(CouleurA, esquisse.ecran(233, 190)));
	}

	// Un clic sur le bandeau montre le texte, les touches et le logo à la place des boutons ; une touche les ramène
	@Test
	public void information() {
		esquisse.clic(512, 45);
		EsquisseEssai.attendre("le texte d'information", () -> esquisse.Textes.contains(esquisse.TexteInfo) && esquisse.Textes.contains(esquisse.ToucheClavier2));
		assertTrue(EsquisseEssai.proches(esquisse.loadImage("logo.png").get(80, 50), esquisse.ecran(190, 650)));
		assertEquals(0xff000000, esquisse.ecran(910, 420));
		esquisse.touche('x');
		EsquisseEssai.attendre("le retour des boutons", () -> !esquisse.Textes.contains(esquisse.TexteInfo));
		assertTrue(EsquisseEssai.proches(CouleurA, esquisse.ecran(910, 420)));
	}
}
