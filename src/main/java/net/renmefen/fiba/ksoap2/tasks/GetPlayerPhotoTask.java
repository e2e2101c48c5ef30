package net.renmefen.fiba.ksoap2.tasks;

/**
 * The player profile call as PlayerPhotoLoader makes it: the same request and result as
 * GetPlayerProfileTask, of which callers use the headshot.
 */
public class GetPlayerPhotoTask extends GetPlayerProfileTask {
}
