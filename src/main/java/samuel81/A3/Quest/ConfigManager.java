package samuel81.A3.Quest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and creates quest definition files, one YAML file per quest list, under
 * plugins/Quest/QuestList relative to the working directory.
 */
public class ConfigManager{
	
	public List<String> QuestList(){
		List<String> ql=new ArrayList<>();
		File Folder=new File("plugins/Quest/QuestList");
		File[] files=Folder.listFiles();
		// listFiles gives null while the folder does not exist: there are no quest files then.
		if (files == null) {
			return ql;
		}
		for (final File fileEntry : files) {
			if (fileEntry.isFile()) {
				// Only the ".yml" ending is cut; names are lowercased first, so a file "Main.YML"
				// yields "main".
				ql.add(fileEntry.getName().toLowerCase().replaceAll("\\.yml$", ""));
			}
		}
		return ql;
	}
	
	public void createFile(String name){
		File questFile=new File("plugins/Quest/QuestList",name+".yml");
		if(!questFile.exists()){
			questFile.getParentFile().mkdirs();
			try{
				questFile.createNewFile();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
}
