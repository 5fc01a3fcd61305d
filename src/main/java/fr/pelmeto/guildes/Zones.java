/*
 * Manages guild territory stored as string keys built from a dimension name and a chunk position.
 * Commands return null on success or a red error text from erreur, so callers can show the message
 * directly. Claiming checks permission, banned dimensions, reach, ownership, raids, the chunk
 * quota and side adjacency; the first chunk also sets the guild home. The static maps derniereZone
 * and teleports are keyed by player UUID and shared with tick, which must be called repeatedly: it
 * counts down each pending home teleport by one per call and checks zone changes on every tenth
 * etape. deconnexion removes both entries when a player leaves.
 */
package fr.pelmeto.guildes;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/** Chunks de guilde, home de guilde et annonces de zone. */
public final class Zones {

	/**
	 * Static-only helper, so it is never instantiated.
	 */
	private Zones() {
	}

	/**
	 * Last zone seen per player: the guild id, or an empty string for free land. Removing an entry
	 * makes the next check record the zone silently, so claiming or unclaiming under one's own
	 * feet does not trigger an entry message.
	 */
	private static final Map<UUID, String> derniereZone = new HashMap<>();
	/**
	 * A pending home teleport: the target guild, the start position, the health value (vie) at
	 * request time and the number of tick calls still to wait.
	 */
	private record Teleport(Guilde guilde, class_243 depart, float vie, int ticksRestants) {}
	/**
	 * At most one pending teleport per player, because each new request replaces the old one
	 * through put.
	 */
	private static final Map<UUID, Teleport> teleports = new HashMap<>();

	// Distance maximale (en chunks) autour du joueur pour prendre ou lâcher un chunk.
	public static final int PORTEE_X = 12;
	/**
	 * Reach is checked per axis, so from the player's chunk the reachable area is a 25 by 15 chunk
	 * rectangle.
	 */
	public static final int PORTEE_Z = 7;

	/** Prend le chunk où se trouve le joueur. */
	public static class_2561 claim(class_3222 joueur) {
		// The player's own chunk always passes the reach check.
		return claim(joueur, joueur.method_31476());
	}

	/**
	 * Checks run in a fixed order and the first failure is returned, so a distant chunk owned by
	 * another guild reports the distance and not the owner.
	 */
	public static class_2561 claim(class_3222 joueur, class_1923 pos) {
		Guilde guilde = Donnees.de(joueur.method_5667());
		if (guilde == null)
			return erreur("Tu n'es dans aucune guilde.");
		if (!guilde.peutGerer(joueur.method_5667()))
			return erreur("Seuls le chef et les officiers peuvent prendre des chunks.");
		String dim = Donnees.dim(joueur.method_37908());
		if (Guildes.config.dimensionsInterdites.contains(dim))
			return erreur("On ne peut pas prendre de chunk dans cette dimension.");
		// Example: 12 chunks east and 7 north passes, while 13 east fails even when the z offset
		// is 0.
		if (Math.abs(pos.field_9181 - joueur.method_31476().field_9181) > PORTEE_X
				|| Math.abs(pos.field_9180 - joueur.method_31476().field_9180) > PORTEE_Z)
			return erreur("Ce chunk est trop loin de toi.");
		String cle = Guilde.cle(dim, pos);
		Guilde proprio = Donnees.proprietaire(dim, pos);
		// Owners are compared by reference, as in dansZone.
		if (proprio == guilde)
			return erreur("Ce chunk est déjà à ta guilde.");
		if (proprio != null)
			return erreur("Ce chunk appartient déjà à ").method_10852(proprio.texteNom());
		if (Raids.occupee(guilde))
			return erreur("Impossible pendant un raid.");
		int max = Guildes.config.chunksMax(guilde);
		// The quota comes from chunksMax, which also depends on level and bonus chunks. With a
		// maximum of 8 and 8 chunks held, the claim is refused.
		if (guilde.chunks.size() >= max)
			return erreur("Ta guilde a déjà ses " + max + " chunks (niveau " + guilde.niveau
					+ "). Monte de niveau pour en avoir plus.");
		// Adjacency applies only once the guild holds a chunk. A Manhattan distance of exactly 1
		// means the chunks share a side, while a diagonal neighbour gives 2 and fails. Chunks in
		// other dimensions never count, so a guild cannot start a second area in another
		// dimension.
		if (!guilde.chunks.isEmpty()) {
			boolean adjacent = guilde.chunks.stream().anyMatch(c -> {
				if (!Guilde.dimension(c).equals(dim))
					return false;
				class_1923 p = Guilde.chunk(c);
				return Math.abs(p.field_9181 - pos.field_9181) + Math.abs(p.field_9180 - pos.field_9180) == 1;
			});
			if (!adjacent)
				return erreur("Le chunk doit toucher un chunk de ta guilde (sur un côté).");
		}
		// Read before prendre adds the key, since the list is no longer empty afterwards.
		boolean premier = guilde.chunks.isEmpty();
		Donnees.prendre(guilde, cle);
		if (premier) {
			// le premier chunk est le chunk principal : le home y est placé
			guilde.homeDim = dim;
			// Inside the claimed chunk, the player's exact position is used. From afar, the
			// coordinates from method_33940 and method_33942 plus 0.5 are used, and the height is
			// the player's own y when comp_643 holds, otherwise the height read at that column.
			if (joueur.method_31476().equals(pos)) {
				guilde.hx = joueur.method_23317();
				guilde.hy = joueur.method_23318();
				guilde.hz = joueur.method_23321();
			} else {
				guilde.hx = pos.method_33940() + 0.5;
				guilde.hz = pos.method_33942() + 0.5;
				guilde.hy = joueur.method_37908().method_8597().comp_643()
						? joueur.method_23318()
						: joueur.method_37908().method_8624(class_2902.class_2903.field_13203, pos.method_33940(), pos.method_33942());
			}
			guilde.hyaw = joueur.method_36454();
			// repart d'un compteur sans raid à zéro
			guilde.minutesSansRaid = 0;
		}
		// The count already includes the new chunk, for example "3/8" after taking the third one.
		guilde.diffuser(joueur.method_5682(), class_2561.method_43470(
						"⚑ " + joueur.method_7334().getName() + " a pris le chunk " + pos.field_9181 + ", " + pos.field_9180
								+ (premier ? " : c'est le chunk principal (le drapeau) !" : "") + " ("
								+ guilde.chunks.size() + "/" + max + ")")
				.method_27692(class_124.field_1060), false);
		derniereZone.remove(joueur.method_5667());
		return null;
	}

	/** Pièces contre chunks bonus, une fois la guilde au niveau 10. */
	public static class_2561 acheterChunks(class_3222 joueur, int nombre) {
		Guilde guilde = Donnees.de(joueur.method_5667());
		if (guilde == null)
			return erreur("Tu n'es dans aucune guilde.");
		if (!guilde.peutGerer(joueur.method_5667()))
			return erreur("Seuls le chef et les officiers peuvent acheter des chunks.");
		if (guilde.niveau < GuildesConfig.NIVEAU_MAX)
			return erreur("Les chunks en plus s'achètent une fois la guilde au niveau 10"
					+ " (elle est niveau " + guilde.niveau + ").");
		if (!CompatMonde.present())
			return erreur("Il faut le mod Monde & Économie pour acheter avec des pièces.");
		// The count is limited to 1 to 100 before it is multiplied by the unit price.
		if (nombre < 1 || nombre > 100)
			return erreur("Choisis entre 1 et 100 chunks à la fois.");
		long prix = Guildes.config.prixChunkBonus * nombre;
		long fortune = CompatMonde.fortune(joueur);
		// The balance is checked first so the message can show both amounts. depenser can still
		// refuse, which returns its own error.
		if (fortune < prix)
			return erreur("Il te faut " + String.format(Locale.FRANCE, "%,d", prix) + " pièces (tu as "
					+ String.format(Locale.FRANCE, "%,d", Math.max(0L, fortune)) + ").");
		if (!CompatMonde.depenser(joueur, prix))
			return erreur("Paiement impossible.");
		// The broadcast reads chunksMax again after this increment, so it shows the raised quota.
		guilde.chunksBonus += nombre;
		// The guild field was changed directly here, so the data is marked just as sethome does.
		Donnees.marquer();
		guilde.diffuser(joueur.method_5682(), class_2561.method_43470(
						"⚑ " + joueur.method_7334().getName() + " a acheté " + nombre + " chunk"
								+ (nombre > 1 ? "s" : "") + " pour " + String.format(Locale.FRANCE, "%,d", prix)
								+ " pièces : " + guilde.chunks.size() + "/" + Guildes.config.chunksMax(guilde) + " chunks.")
				.method_27692(class_124.field_1065), false);
		return null;
	}

	public static class_2561 unclaim(class_3222 joueur) {
		return unclaim(joueur, joueur.method_31476());
	}

	/**
	 * Unlike claim, this skips the banned-dimension check and builds the key from the player's
	 * current dimension.
	 */
	public static class_2561 unclaim(class_3222 joueur, class_1923 pos) {
		Guilde guilde = Donnees.de(joueur.method_5667());
		if (guilde == null)
			return erreur("Tu n'es dans aucune guilde.");
		if (!guilde.peutGerer(joueur.method_5667()))
			return erreur("Seuls le chef et les officiers peuvent lâcher des chunks.");
		if (Math.abs(pos.field_9181 - joueur.method_31476().field_9181) > PORTEE_X
				|| Math.abs(pos.field_9180 - joueur.method_31476().field_9180) > PORTEE_Z)
			return erreur("Ce chunk est trop loin de toi.");
		String cle = Guilde.cle(Donnees.dim(joueur.method_37908()), pos);
		if (!guilde.chunks.contains(cle))
			return erreur("Ce chunk n'est pas à ta guilde.");
		if (Raids.occupee(guilde))
			return erreur("Impossible pendant un raid.");
		// le chunk principal se lâche en dernier
		if (cle.equals(guilde.principal()) && guilde.chunks.size() > 1)
			return erreur("C'est le chunk principal : lâche d'abord les autres.");
		// Reached only when the key is not the main chunk, or when it is the last chunk left.
		Donnees.lacher(guilde, cle);
		guilde.diffuser(joueur.method_5682(), class_2561.method_43470(
						"⚐ " + joueur.method_7334().getName() + " a lâché le chunk " + pos.field_9181 + ", " + pos.field_9180 + ".")
				.method_27692(class_124.field_1054), false);
		derniereZone.remove(joueur.method_5667());
		return null;
	}

	/** Le dernier chunk acquis, ou aucun s'il n'en reste qu'un. */
	public static String dernierChunkPerdable(Guilde guilde) {
		// Returns null for zero or one chunk. For the list [a, b, c] it returns c, the key at the
		// end of the list.
		return guilde.chunks.size() <= 1 ? null : guilde.chunks.get(guilde.chunks.size() - 1);
	}

	/** Carte ascii des environs, vue du dessus. */
	public static void carte(class_3222 joueur) {
		// The map reads keys from the player's current dimension only.
		String dim = Donnees.dim(joueur.method_37908());
		class_1923 centre = joueur.method_31476();
		Guilde mienne = Donnees.de(joueur.method_5667());
		joueur.method_7353(class_2561.method_43470("— Carte des zones (N en haut) —")
				.method_27692(class_124.field_1065), false);
		Map<Guilde, Boolean> presentes = new HashMap<>();
		// Nine rows from dz -4 to 4 with 19 columns each. Negative z is drawn first, which puts
		// north at the top.
		for (int dz = -4; dz <= 4; dz++) {
			class_5250 ligne = class_2561.method_43470(" ");
			for (int dx = -9; dx <= 9; dx++) {
				class_1923 a = new class_1923(centre.field_9181 + dx, centre.field_9180 + dz);
				Guilde prop = Donnees.proprietaire(dim, a);
				String glyphe;
				class_124 style;
				// The centre always shows the player, even on claimed land, so that chunk's guild
				// appears in the legend only if it owns another visible chunk.
				if (dx == 0 && dz == 0) {
					glyphe = "✚";
					style = class_124.field_1068;
				} else if (prop == null) {
					glyphe = "·";
					style = class_124.field_1063;
				} else {
					glyphe = Guilde.cle(dim, a).equals(prop.principal()) ? "★" : "■";
					// Colour priority: own guild first, then a guild in battle with it, then the
					// guild's own colour.
					style = prop == mienne ? class_124.field_1060
							: Raids.enBataille(mienne, prop) ? class_124.field_1061 : prop.couleur;
					// The map acts as a set, so each visible guild gets one legend entry. HashMap
					// order decides the sequence.
					presentes.put(prop, true);
				}
				ligne.method_10852(class_2561.method_43470(glyphe).method_27692(style));
			}
			joueur.method_7353(ligne, false);
		}
		class_5250 legende = class_2561.method_43470(" ✚ toi  · libre  ★ chunk principal")
				.method_27692(class_124.field_1080);
		for (Guilde prop : presentes.keySet())
			legende.method_10852(class_2561.method_43470("  ■ ")
					.method_27692(prop == mienne ? class_124.field_1060 : prop.couleur))
					.method_10852(class_2561.method_43470(prop.tag).method_27692(class_124.field_1080));
		joueur.method_7353(legende, false);
	}

	public static class_2561 home(class_3222 joueur) {
		Guilde guilde = Donnees.de(joueur.method_5667());
		if (guilde == null)
			return erreur("Tu n'es dans aucune guilde.");
		// The checks run in order: level, existing zone, then cooldown.
		if (guilde.niveau < Guildes.config.niveauHome)
			return erreur("/guilde home se débloque au niveau " + Guildes.config.niveauHome + " de la guilde.");
		if (guilde.homeDim == null || guilde.chunks.isEmpty())
			return erreur("Ta guilde n'a pas encore de zone (/guilde claim).");
		Long dernier = guilde.dernierHome.get(joueur.method_5667());
		// The cooldown is converted from minutes to milliseconds and compared with the time of the
		// last successful teleport.
		long recharge = Guildes.config.rechargeHomeMinutes * 60_000L;
		if (dernier != null && System.currentTimeMillis() - dernier < recharge) {
			// Adding 999 before dividing rounds up: 61,500 ms left gives 62 s, shown as "1 min 2
			// s".
			long restantSec = (recharge - (System.currentTimeMillis() - dernier) + 999) / 1000;
			return erreur("Recharge : encore " + restantSec / 60 + " min " + restantSec % 60 + " s.");
		}
		// 60 is a count of tick calls. The cooldown is not set here, only when teleporter actually
		// moves the player.
		teleports.put(joueur.method_5667(), new Teleport(guilde, joueur.method_19538(), joueur.method_6032(), 60));
		joueur.method_7353(class_2561.method_43470("♜ Téléportation dans 3 s... ne bouge pas.")
				.method_27692(class_124.field_1065), true);
		return null;
	}

	public static class_2561 sethome(class_3222 joueur) {
		Guilde guilde = Donnees.de(joueur.method_5667());
		if (guilde == null)
			return erreur("Tu n'es dans aucune guilde.");
		if (!guilde.peutGerer(joueur.method_5667()))
			return erreur("Seuls le chef et les officiers peuvent déplacer le home.");
		// The home can only be placed on a block inside a chunk owned by the player's own guild.
		if (Donnees.proprietaire(joueur.method_37908(), joueur.method_24515()) != guilde)
			return erreur("Le home doit être dans la zone de ta guilde.");
		guilde.homeDim = Donnees.dim(joueur.method_37908());
		guilde.hx = joueur.method_23317();
		guilde.hy = joueur.method_23318();
		guilde.hz = joueur.method_23321();
		guilde.hyaw = joueur.method_36454();
		Donnees.marquer();
		joueur.method_7353(class_2561.method_43470("♜ Home de la guilde placé ici.")
				.method_27692(class_124.field_1060), false);
		return null;
	}

	/**
	 * Silently does nothing when the server is missing, no home is set or the dimension cannot be
	 * found. In those cases the cooldown is not started either.
	 */
	private static void teleporter(class_3222 joueur, Guilde guilde) {
		MinecraftServer serveur = joueur.method_5682();
		if (serveur == null || guilde.homeDim == null)
			return;
		class_3218 cible = serveur.method_3847(class_5321.method_29179(class_7924.field_41223,
				class_2960.method_60654(guilde.homeDim)));
		if (cible == null)
			return;
		guilde.dernierHome.put(joueur.method_5667(), System.currentTimeMillis());
		// Uses the stored yaw but keeps the player's current pitch (method_36455).
		joueur.method_14251(cible, guilde.hx, guilde.hy, guilde.hz, guilde.hyaw, joueur.method_36455());
		joueur.method_7353(class_2561.method_43470("♜ Bienvenue au home de ")
				.method_27692(class_124.field_1065)
				.method_10852(guilde.texteNom()), true);
	}

	/** Compte à rebours des téléportations et annonce des entrées/sorties de zone. */
	public static void tick(MinecraftServer serveur, int etape) {
		if (!teleports.isEmpty()) {
			// Returning true drops the entry: when the player is offline, on cancel, or after the
			// teleport.
			teleports.entrySet().removeIf(e -> {
				class_3222 joueur = serveur.method_3760().method_14602(e.getKey());
				if (joueur == null)
					return true;
				Teleport attente = e.getValue();
				// Cancels when the player is more than 0.25 from the start by the method_1025
				// measure, or when health is below the value recorded at request time. Healing
				// does not cancel.
				if (joueur.method_19538().method_1025(attente.depart()) > 0.25 || joueur.method_6032() < attente.vie()) {
					joueur.method_7353(class_2561.method_43470(
									"Téléportation annulée (tu as bougé ou pris un coup).")
							.method_27692(class_124.field_1061), true);
					return true;
				}
				// Starting from 60, calls 1 to 59 count down to 1, and the 60th call teleports.
				if (attente.ticksRestants() <= 1) {
					teleporter(joueur, attente.guilde());
					return true;
				}
				// The record is immutable, so a decremented copy replaces it in place.
				e.setValue(new Teleport(attente.guilde(), attente.depart(), attente.vie(), attente.ticksRestants() - 1));
				return false;
			});
		}
		// Zone changes are checked only on every tenth etape, while teleports still advance on
		// every call.
		if (etape % 10 != 0)
			return;
		for (class_3222 joueur : serveur.method_3760().method_14571()) {
			Guilde dedans = Donnees.proprietaire(joueur.method_37908(), joueur.method_24515());
			String cle = dedans == null ? "" : dedans.id();
			// put returns the previous key. Null means no record yet, after login or after a claim
			// or unclaim removed it, so nothing is announced.
			String avant = derniereZone.put(joueur.method_5667(), cle);
			if (avant == null || avant.equals(cle))
				continue;
			if (dedans == null)
				joueur.method_7353(class_2561.method_43470("⚐ Zone libre").method_27692(class_124.field_1080), true);
			else {
				class_5250 msg = class_2561.method_43470("⚑ Zone de ").method_27692(class_124.field_1080)
						.method_10852(dedans.texteNom());
				// signale un raid en cours dans la zone
				if (Raids.zoneEnBataille(dedans))
					msg.method_10852(class_2561.method_43470("  ⚔ BATAILLE EN COURS")
							.method_27695(class_124.field_1061, class_124.field_1067));
				joueur.method_7353(msg, true);
			}
		}
	}

	/**
	 * Drops any pending teleport and zone memory, so a player who reconnects starts with no
	 * pending teleport and no recorded zone.
	 */
	public static void deconnexion(UUID uuid) {
		derniereZone.remove(uuid);
		teleports.remove(uuid);
	}

	/** centre du chunk principal, à la surface. */
	public static class_2338 centrePrincipal(MinecraftServer serveur, Guilde guilde) {
		// Returns null when there is no main chunk or its dimension cannot be resolved.
		String cle = guilde.principal();
		if (cle == null)
			return null;
		class_3218 monde = monde(serveur, Guilde.dimension(cle));
		if (monde == null)
			return null;
		class_1923 pos = Guilde.chunk(cle);
		// x and z come from method_33940 and method_33942, and the height is read at that same
		// column.
		int x = pos.method_33940();
		int z = pos.method_33942();
		monde.method_8497(pos.field_9181, pos.field_9180); // il faut le charger pour lire la hauteur
		return new class_2338(x, monde.method_8624(class_2902.class_2903.field_13203, x, z), z);
	}

	public static class_3218 monde(MinecraftServer serveur, String nom) {
		// method_12829 gives null for an unusable name, which becomes a null world here instead of
		// an exception.
		class_2960 id = class_2960.method_12829(nom);
		return id == null ? null : serveur.method_3847(class_5321.method_29179(class_7924.field_41223, id));
	}

	/** le joueur se tient dans le chunk exact de cette clé. */
	public static boolean dansChunk(class_1657 j, String cle) {
		// A null key gives false. Otherwise both the dimension name and the chunk position must
		// match.
		return cle != null && Donnees.dim(j.method_37908()).equals(Guilde.dimension(cle))
				&& j.method_31476().equals(Guilde.chunk(cle));
	}

	public static boolean dansZone(class_1657 j, Guilde guilde) {
		// Compares by reference against the owner of the block the player stands on, so a null
		// guild matches unclaimed land.
		return Donnees.proprietaire(j.method_37908(), j.method_24515()) == guilde;
	}

	private static boolean memeMonde(class_1937 a, class_1937 b) {
		// Compares by reference, so only the same world object counts.
		return a == b;
	}

	public static class_5250 erreur(String message) {
		// Returns a mutable text so callers can append to it, as claim does with the owner's name.
		return class_2561.method_43470(message).method_27692(class_124.field_1061);
	}
}
