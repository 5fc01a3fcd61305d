// Stand-in de Minecraft (TextureManager) : les textures enregistrées par identifiant.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1060 {
    public final Map<class_2960, class_1043> textures = new LinkedHashMap<>();
    public void method_4616(class_2960 id, class_1043 tex) { textures.put(id, tex); }
    public void method_4615(class_2960 id) { class_1043 t = textures.remove(id); if (t != null) t.method_4525().close(); }
}
