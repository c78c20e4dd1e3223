import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PaysageTest {

	static EsquisseEssai esquisse;
	static final String PREMIER = "Voici l'histoire de la tortue.";
	static final String[] VOISINS = { "_Pitch.txt", "_Intensity.txt", ".mp3", "256.png" };    // Les fichiers nommés d'après le XML

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@BeforeClass
	public static void lancer() {
		esquisse = EsquisseEssai.lancer();
	}

	// Un clic sur un bouton ouvre son paysage : son nom, la traduction sous le relief, la transcription sur le ruban, le relief qui monte où va le ver
	@Test
	public void clicSurUnBouton() {
		esquisse.ouvrirMaore();
		assertEquals("maore", esquisse.Nom);
		assertEquals("transcription maore 1", esquisse.Ruban);
		EsquisseEssai.attendre("le relief qui monte", () -> esquisse.hm[(int) esquisse.Worm.x + 128][(int) esquisse.Worm.y + 128] > 17);
	}

	// Les segments viennent aux temps du XML, le "_" est sauté, et à la fin le paysage se fige jusqu'à la prochaine touche
	@Test
	public void segmentsEtSilence() {
		esquisse.ouvrirMaore();
		List<String> vus = new ArrayList<String>(Arrays.asList(PREMIER));
		while (!esquisse.FinVoix) {
			assertTrue("toujours pas figé à " + esquisse.Temps, esquisse.Temps < 8);
			String texte = esquisse.Textes.isEmpty() ? "" : esquisse.Textes.get(0);
			if (!texte.equals(vus.get(vus.size() - 1))) {
				vus.add(texte);
				if (texte.startsWith("Elle")) assertTrue("segment 3 à " + esquisse.Temps, esquisse.Temps >= 3);
			}
			esquisse.images(1);
		}
		assertEquals(Arrays.asList(PREMIER, "Elle marchait vers la mer.", "Et la mer l'attendait."), vus);
		assertTrue(esquisse.Temps >= 6);
		esquisse.touche('x');
		assertEquals("Accueil", esquisse.Nom);
		assertTrue(!esquisse.FichierOuvert);
	}

	// fileSelected ouvre le XML donné par son chemin absolu comme un bouton ; sans fichier, message 1 et fin
	@Test
	public void fileSelected() {
		esquisse.touche('a');
		esquisse.fileSelected(new File("data/maore.xml").getAbsoluteFile());
		EsquisseEssai.attendre("le premier segment de maore", () -> esquisse.FichierOuvert && esquisse.Textes.contains(PREMIER));
		assertEquals("maore", esquisse.Nom);
		assertEquals("1", message(null));
	}

	// Un fichier absent ou un XML mal formé finit l'esquisse avec son numéro de message
	@Test
	public void mauvaisFichiers() throws IOException {
		esquisse.touche('a');
		assertEquals("2", message(new File(dossier.getRoot(), "absent.xml")));
		assertEquals("3", message(ecrire("trois.txt", "")));
		assertEquals("4", message(ecrire("quatre.xml", "<textgrid/>")));
		assertEquals("5", message(ecrire("cinq.xml", "<textgrid>\n\t<tiers/>\n</textgrid>")));
		assertEquals("6", message(ecrire("six.xml", "<textgrid>\n\t<items>\n\t\t<item><intervals n=\"1\" xmin=\"0\" xmax=\"1\">a</intervals></item>\n\t\t<item/>\n\t</items>\n</textgrid>")));
		// 7 à 10 : maore.xml sans ses fichiers voisins, puis avec un de plus à chaque fois
		File xml = copier("maore.xml");
		for (int i = 0; i < VOISINS.length; i++) {
			assertEquals(String.valueOf(7 + i), message(xml));
			copier("maore" + VOISINS[i]);
		}
	}

	// Un segment à la transcription vide laisse le ruban sans lettres, et la lecture continue
	@Test
	public void transcriptionVide() throws IOException {
		esquisse.touche('a');
		for (String voisin : VOISINS) copier("maore" + voisin);
		String xml = Files.readString(new File("data/maore.xml").toPath()).replace("transcription maore 3", "");
		esquisse.fileSelected(ecrire("maore.xml", xml));
		EsquisseEssai.attendre("le segment 3", () -> esquisse.Textes.contains("Elle marchait vers la mer."));
		assertEquals("", esquisse.Ruban);
		esquisse.images(2);
	}

	File ecrire(String nom, String contenu) throws IOException {
		return Files.writeString(new File(dossier.getRoot(), nom).toPath(), contenu).toFile();
	}

	File copier(String nom) throws IOException {
		return Files.copy(new File("data", nom).toPath(), new File(dossier.getRoot(), nom).toPath()).toFile();
	}

	// Le numéro de la dernière ligne écrite par fileSelected, qui doit avoir fini l'esquisse
	String message(File fichier) {
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream sortie = System.out;
		System.setOut(new PrintStream(console, true));
		try {
			esquisse.Sortie = false;
			esquisse.fileSelected(fichier);
		} finally {
			System.setOut(sortie);
		}
		assertTrue(esquisse.Sortie);
		String[] lignes = console.toString().trim().split("\n");
		return lignes[lignes.length - 1].split(" ")[0];
	}
}
