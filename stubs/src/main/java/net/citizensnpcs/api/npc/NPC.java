// Stand-in for the Citizens API.
package net.citizensnpcs.api.npc;

public interface NPC {
  int getId();
}
