// Stand-in for the Citizens API.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;
import org.bukkit.event.Event;

public class NPCRemoveEvent extends Event {
  private final NPC npc;

  public NPCRemoveEvent(NPC npc) {
    this.npc = npc;
  }

  public NPC getNPC() {
    return npc;
  }
}
