package brariza.framework.integration.app;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.util.BaseUtils;

import org.springframework.util.ResourceUtils;

    /**
     * 
     * 프레임워크 기동 시 컴포넌트 레지스트리를 초기화하고,
     * 종료 시 컴포넌트 레지스트리를 해제하는 클래스이다.
     *
     */
    public class LifeCycle {

        private static final String CONFIG_FILE_SUFFIX = ".xml";

        private static final char PATH_SEPARATOR = '/';

        private static final String BASE_PATH = "config/component";

        private static final String BASE_TARGET_RESOURCE = "brariza-core.xml";
        
        public void preInit() 
        {
            
        }

        public void postInit() 
        {
            
            // brariza componentRegistry start

            try 
            {

                if(!ComponentRegistry.isStarted()) 
                {
                    String fwkHome = BaseUtils.getFwkHome();
                    String sysId = BaseUtils.getCurrentWasInstanceId();

                    // A missing home or system id only prints a warning and startup goes on. With
                    // no system id, no '#id' override file is selected.
                    if(fwkHome==null) 
                    {
                        System.out.println("\n\n[[[WARNING]]]  system property BRARIZA_HOME is not set. check your jvm options. \n\n");
                    } 
                    else 
                    {
                        System.out.println("starting with BRARIZA_HOME="+fwkHome);
                    }

                    if(sysId==null) 
                    {
                        System.out.println("\n\n[[[WARNING]]]  system property system.id is not set.  check your jvm options. \n\n");
                    }
                    	
                    System.out.println(">>>>>>>>>> Brariza Start Step 1 :  initializing component registry");
                    // The list comes from HashMap values, so no load order between the files is
                    // kept.
                    String[] configFileNames = getConfigLocations();
                    ComponentRegistry.init(configFileNames);
                    System.out.println(">>>>>>>>>> Brariza Start Step 2");
                }
            } 
            catch (Throwable th) 
            {
                // Any failure, including an Error, goes to ComponentRegistry.setCause and is not
                // rethrown, so the listener call returns normally.
                ComponentRegistry.setCause(th);
                th.printStackTrace();
            }
        }

        public void preDestroy() 
        {
            
            try 
            {
                if(ComponentRegistry.isStarted()) 
                {
                    System.out.println(">>>>>>>>>> Brariza Stop Step 99 : destroying component registry");
                    ComponentRegistry.destroy();
                }
            } 
            catch (Throwable th) 
            {
                th.printStackTrace();
            }

        }

        public void postDestroy() 
        {

        }
        
        /*
         * Spring 설정 파일 목록을 구하기 위해 사용 하는 메서드
         * 클래스 로더를 통해 클래스패스 상의 "config/component/brariza-core.xml"을 찾고,
         * 해당 리소스가 jar파일 안에 있으면 JarFile API를 통해 리스트를 구하고,
         * 일반 디렉토리이면 java.io API를 통해 리스트를 구한다.
         *  
         * @return String[] - spring 설정 파일 목록
         */
        protected String[] getConfigLocations() 
        {
            // When this property is unset, only files without a '#' part in their name are kept.
            String sysId = System.getProperty("system.id");

            // target resource is brariza-core.xml
            URL resource = this.getClass().getClassLoader().getResource(BASE_PATH + PATH_SEPARATOR + BASE_TARGET_RESOURCE);

            if (resource==null) 
            {
                throw new RuntimeException("could not find resource");
            }

            List configFilePaths = new ArrayList();
            
            // brariza-core.xml only locates the folder. Every .xml under config/component is
            // collected, from the jar or from the directory.
            if(ResourceUtils.isJarURL(resource)) 
            { 
                try 
                {
            
                    URL jarFileUrl = ResourceUtils.extractJarFileURL(resource);
                    // Jar entry names have no leading slash, e.g. config/component/db/sql.xml, so
                    // they match the BASE_PATH prefix directly. The jar's path is decoded from the URL.
                    JarFile jf = new JarFile(ResourceUtils.getFile(jarFileUrl));
                    Enumeration en = jf.entries();
                    while(en.hasMoreElements()) 
                    {
                        String name = ((JarEntry)en.nextElement()).getName();
                        if(name.startsWith(BASE_PATH) && name.endsWith(CONFIG_FILE_SUFFIX)) 
                        { 
                            configFilePaths.add(name);
                        }
                    }
                    jf.close();
                    
                } 
                catch (MalformedURLException e) 
                {
                    throw new RuntimeException(e);
                } 
                catch (IOException e) 
                {
                    throw new RuntimeException(e);
                }
                
            } 
            else // NOT JAR 
            {
                // The scan starts at the folder holding brariza-core.xml. Names come back as
                // '/db/sql.xml', so prefixing BASE_PATH gives the same form as the jar branch.
                // Non-.xml files listed here are dropped by filterList. The folder's path is decoded
                // from the URL.
                List names = null;
                try 
                {
                    names = getFileListRecursively(ResourceUtils.getFile(resource).getParentFile(), "");
                } 
                catch (FileNotFoundException e) 
                {
                    throw new RuntimeException(e);
                }
            
                Iterator it = names.iterator();
                
                while (it.hasNext()) 
                {
                    String name = (String) it.next();
                    configFilePaths.add(BASE_PATH + name);
                }
                
            }

            configFilePaths = filterList(configFilePaths, sysId);

            return (String[]) configFilePaths.toArray(new String[0]);

        }
        
        /**
         * Returns paths relative to dir, each starting with '/'. The prefix carries the parent
         * path, e.g. prefix '/db' yields '/db/a.xml'. dir must be a readable directory, because
         * listFiles returns null otherwise.
         */
        protected List getFileListRecursively(File dir, String prefix) 
        {
            
            List names = new ArrayList();
            
            File[] files = dir.listFiles();

            for(int i=0 ; i<files.length; i++)
            {
                if (files[i].isFile()) 
                {
                    names.add(prefix + '/' + files[i].getName());
                }

                if (files[i].isDirectory()) 
                {
                    List childNames = getFileListRecursively(files[i], prefix + '/' + files[i].getName());
                    names.addAll(childNames);
                }
                
            }
            
            return names;
        }
        
        /**
         * 설정 파일 목록에서 같은 파일명을 가진 파일은 하나만 남긴다.
         * '파일명#시스템아이디.xml' 형태의 파일은 시스템아이디가 sysId와 같을 때만 포함되며,
         * 같은 파일명의 기본 설정 파일을 대신한다.
         */
        protected List filterList(List list, String sysId) 
        {
            
            // The key is the file name without its extension and the value is the full path. An
            // override always replaces the entry, but a plain file only fills an empty key.
            Map alreadyRegistered = new HashMap();
    
            Iterator it = list.iterator();

            while(it.hasNext()) 
            {
                
                String name = (String)it.next();
                
                // Names not ending in .xml are dropped.
                if(name.endsWith(CONFIG_FILE_SUFFIX)) 
                {
                    
                    // get file name without path info
                    String filename = name;
                    if(name.indexOf('/')>-1) 
                    {
                        // The substring keeps the leading '/', e.g. config/component/a/b.xml gives
                        // '/b.xml'. Plain and override names both keep it, so their keys still
                        // match.
                        filename = name.substring(name.lastIndexOf('/'));
                    }
                    
                    // get part before .
                    String sName = filename.substring(0, filename.length() - (CONFIG_FILE_SUFFIX.length() ) ); 
                    
                    // check override
                    int idx = sName.indexOf('#');

                    // With sysId dev, a#dev.xml takes key '/a' even if a.xml came first, and a
                    // later a.xml cannot replace it. Overrides for any other id are dropped.
                    if(idx>-1) 
                    { 
                        String sNameHead = sName.substring(0, idx);
                        String sNameTail = sName.substring(idx+1);
                        if(sNameTail.equals(sysId)) 
                        {
                            alreadyRegistered.put(sNameHead, name);
                        }

                    } 
                    else 
                    {
                        
                        // Among plain files with the same name in different folders, the first one
                        // listed wins.
                        if(!alreadyRegistered.containsKey(sName)) 
                        {
                            alreadyRegistered.put(sName, name);
                        }
                    }
                    
                }
                
            }
            
            List filteredList = new ArrayList();

            filteredList.addAll(alreadyRegistered.values());
            
            return filteredList;
            
        }

    }
