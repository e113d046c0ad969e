/*
 * Shows a Swing open dialog on a thread of its own and hands the result back through volatile
 * fields. The constructor stores the title and folder flag, then starts a thread that runs run().
 * Callers poll done and, once it is true, read selectedFile, which is still null if the dialog was
 * not approved. run and the four dialog methods share one body: find a parent Frame, show the
 * chooser, record an approval, set done. The static handlers at the end push values onto a
 * ScriptState's stacks or hand out pooled ScriptState objects.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooserTask implements Runnable {
   static long unusedStamp;
   static int pendingCount;
   boolean folderMode;
   /**
    * Volatile because the chooser thread writes it while other threads poll it. It is set only
    * after selectedFile, so a reader that sees true also sees the chosen file.
    */
   volatile boolean done;
   String title;
   /**
    * Stays null when the user cancels or closes the dialog.
    */
   volatile File selectedFile = null;

   public boolean isDone(byte dummy) {
      return this.done;
   }

   @Override
   public void run() {
      // An explicitly set CacheFileHolder.frame wins. Otherwise the dialog is parented to the first
      // Frame above the host component.
      Container component = CacheFileHolder.getActiveContainer();
      Frame frame = null;
      if (CacheFileHolder.frame == null) {
         // Walk up the component tree to the first enclosing frame
         Container parent;
         for(parent = component; parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
               frame = (Frame)parent;
               break;
            }
         }
      } else {
         frame = CacheFileHolder.frame;
      }

      // With no parent frame the method throws before showing anything, and done stays false.
      if (frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         chooser.setFileFilter(new ChooserFileFilter(this, this));
         // Mode 1 is JFileChooser.DIRECTORIES_ONLY, so the chooser accepts directories as the
         // selection.
         chooser.setFileSelectionMode(1);
         // With the accept-all filter removed, the ChooserFileFilter set above is the only filter
         // offered.
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         // 0 is JFileChooser.APPROVE_OPTION; a cancel or an error leaves selectedFile as it was.
         if (result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.done = true;
      }
   }

   public boolean isComplete() {
      return this.done;
   }

   /**
    * Runs the same dialog as run(), but on the calling thread, blocking until the dialog closes.
    * It writes the same done and selectedFile that run() writes.
    */
   public void openDialog() {
      Container component = CacheFileHolder.getActiveContainer();
      Frame frame = null;
      if (CacheFileHolder.frame == null) {
         Container parent;
         for(parent = component; parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
               frame = (Frame)parent;
               break;
            }
         }
      } else {
         frame = CacheFileHolder.frame;
      }

      if (frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         chooser.setFileFilter(new ChooserFileFilter(this, this));
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         if (result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.done = true;
      }
   }

   /**
    * Same as openDialog.
    */
   public void showDialog() {
      Container component = CacheFileHolder.getActiveContainer();
      Frame frame = null;
      if (CacheFileHolder.frame == null) {
         Container parent;
         for(parent = component; parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
               frame = (Frame)parent;
               break;
            }
         }
      } else {
         frame = CacheFileHolder.frame;
      }

      if (frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         chooser.setFileFilter(new ChooserFileFilter(this, this));
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         if (result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.done = true;
      }
   }

   /**
    * Same as openDialog.
    */
   public void chooseFile() {
      Container component = CacheFileHolder.getActiveContainer();
      Frame frame = null;
      if (CacheFileHolder.frame == null) {
         Container parent;
         for(parent = component; parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
               frame = (Frame)parent;
               break;
            }
         }
      } else {
         frame = CacheFileHolder.frame;
      }

      if (frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         chooser.setFileFilter(new ChooserFileFilter(this, this));
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         if (result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.done = true;
      }
   }

   boolean isFolderMode() {
      return this.folderMode;
   }

   /**
    * Same as openDialog.
    */
   public void browseFiles() {
      Container component = CacheFileHolder.getActiveContainer();
      Frame frame = null;
      if (CacheFileHolder.frame == null) {
         Container parent;
         for(parent = component; parent != null; parent = parent.getParent()) {
            if (parent instanceof Frame) {
               frame = (Frame)parent;
               break;
            }
         }
      } else {
         frame = CacheFileHolder.frame;
      }

      if (frame == null) {
         throw new RuntimeException("");
      } else {
         JFileChooser chooser = new JFileChooser("");
         chooser.setDialogTitle(this.title);
         chooser.setFileFilter(new ChooserFileFilter(this, this));
         chooser.setFileSelectionMode(1);
         chooser.setAcceptAllFileFilterUsed(false);
         int result = chooser.showOpenDialog(frame);
         if (result == 0) {
            this.selectedFile = chooser.getSelectedFile();
         }

         this.done = true;
      }
   }

   public File getSelectedFile() {
      return this.selectedFile;
   }

   public File getFile() {
      return this.selectedFile;
   }

   public File getChosenFile() {
      return this.selectedFile;
   }

   public File getPickedFile(byte dummy) {
      return this.selectedFile;
   }

   boolean usesFolderMode(byte dummy) {
      return this.folderMode;
   }

   public boolean isReady() {
      return this.done;
   }

   /**
    * The fields are assigned before start(), and Thread.start makes those writes visible to run().
    * The dialog therefore opens as soon as the object is built, with no further call needed.
    */
   public FileChooserTask(String title, boolean folderMode) {
      this.done = false;
      this.title = title;
      this.folderMode = folderMode;
      Thread thread = new Thread(this);
      thread.start();
   }

   public boolean hasFinished() {
      return this.done;
   }

   public boolean isFinished() {
      return this.done;
   }

   boolean allowsFolders() {
      return this.folderMode;
   }

   public boolean hasCompleted() {
      return this.done;
   }

   boolean isDirectoryOnly() {
      return this.folderMode;
   }

   boolean isFolderSelection() {
      return this.folderMode;
   }

   /**
    * Hands out pooled ScriptState objects in order. The pool grows by one new state only when the
    * count of handed-out states equals the pool's size. The state at that count is then returned
    * and the count updated. The returned object is not reset here, so a reused state keeps
    * whatever its last user left in it.
    */
   static final ScriptState allocateState(int dummy) {
      // Grow the pool when every pooled state is already handed out
      if(NamedHash.scriptStateCount * -1962493145 == NamedHash.scriptStatePool.size()) {
         NamedHash.scriptStatePool.add(new ScriptState());
      }

      ScriptState state = (ScriptState)NamedHash.scriptStatePool.get(NamedHash.scriptStateCount * -1962493145);
      NamedHash.scriptStateCount -= 135461737;
      return state;
   }

   /**
    * Pushes LookupEnum.flagSet as 1 or 0.
    */
   static final void pushFlagValue(ScriptState state, byte dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LookupEnum.flagSet?1:0;
   }

   /**
    * Takes two ints from the int stack: an item id, then a 1-based option index, so index 3
    * selects options[2]. An index outside 1 to 5, or a null option, pushes the empty string
    * instead.
    */
   static final void pushStringField(ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      int itemId = state.intStack[state.intStackPointer * 699208815];
      int optionIndex = state.intStack[1 + 699208815 * state.intStackPointer];
      ItemDef definition = ArchiveCache.sharedPool.getItemDefinition(itemId, (byte)-62);
      if(optionIndex >= 1 && optionIndex <= 5 && definition.options[optionIndex - 1] != null) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = definition.options[optionIndex - 1];
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }

   static final void pushIsMaxLevel(ScriptState state, int dummy) {
      // Pushes 1 only when MinimapController.loadStage, read through its multiplier, equals 100,
      // and 0 otherwise.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2059861179 * MinimapController.loadStage == 100?1:0;
   }

   static final void pushClientValue(ScriptState state, int dummy) {
      // Tiers 5 to 9 are pushed as they are and every other tier as 0; for example, tier 7 pushes
      // 7 and tier 4 pushes 0.
      if(client.secondaryTier * 1727410467 >= 5 && client.secondaryTier * 1727410467 <= 9) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1727410467 * client.secondaryTier;
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      }

   }

}
