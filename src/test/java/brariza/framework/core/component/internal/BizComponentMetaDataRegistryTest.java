/*
 * Checks the component metadata registry. A sample component file must yield its JNDI name, home
 * interface, xsql list and a method reachable by transaction id. The registry must also notice a
 * component file that is written, changed and deleted while it runs. The registry is looked up
 * once for the class after TestEnv.start. The second test polls it, because the reload happens in
 * the background, and relies on its 30-second timeout instead of a fixed wait.
 */
package brariza.framework.core.component.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import brariza.framework.TestEnv;
import brariza.framework.core.ServiceConstants;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IComponentMetaData;
import brariza.framework.core.component.IMethodMetaData;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.util.BaseUtils;

/**
 * J17: component metadata read from <ear.rootPath>/env/component.
 */
public class BizComponentMetaDataRegistryTest {

    private static IBizComponentMetaDataRegistry registry;

    @BeforeClass
    public static void start() {
        TestEnv.start();
        registry = (IBizComponentMetaDataRegistry) ComponentRegistry.lookup(ServiceConstants.COMPONENT_METADATA_REGISTRY);
    }

    @Test
    public void readsTheSampleComponent() {
        IComponentMetaData component = registry.getComponentMetaData("framework.core.biz.ExampleSlsBean");
        assertEquals("ejb/framework/core/biz/ExampleSlsBean", component.getJndiName());
        assertEquals("brariza.framework.core.biz.sample.ejb.ExampleSlsBeanHome", component.getHomeInterfaceFqcn());
        assertEquals("Example.xsql", component.getXsqlNameList().get(0));

        // Methods are looked up by transaction id, not by method id: echo is found under
        // SKFEXAM001 and points back to the very component object read above.
        IMethodMetaData method = registry.getMethodMetaData("SKFEXAM001");
        assertEquals("echo", method.getId());
        assertSame(component, method.getComponentMetaData());
        // The input metadata is cast to DataSetMetaData to reach its field list; the first field
        // is message.
        assertEquals("message", ((FieldMetaData) ((DataSetMetaData) method.getInputIoMetaData()).getFieldMetaDataList().get(0)).getId());
    }

    @Test(timeout = 30000)
    public void picksUpANewComponentFileAndDropsARemovedOne() throws Exception {
        // The file goes into the live component directory under ear.rootPath so the running
        // registry picks it up; the finally block deletes it even when an assertion fails.
        File file = new File(BaseUtils.getConfiguration("ear.rootPath"), "env/component/j17.component");
        Files.write(file.toPath(), ("<component id=\"J17Bean\"><packageName>j17</packageName>"
                + "<jndiName>ejb/test/J17Bean</jndiName><bizUnit-list><bizUnit id=\"u\"><method-list>"
                + "<method id=\"m\"><transactionId>J17TX</transactionId></method></method-list></bizUnit>"
                + "</bizUnit-list></component>").getBytes("UTF-8"));
        try {
            // Polls every 200 ms until the registry has loaded the file; if it never does, the
            // test timeout ends the wait.
            while (registry.getMethodMetaData("J17TX") == null) {
                Thread.sleep(200);
            }
            // The component is found as test.J17Bean, although the file's packageName element is
            // j17.
            assertNotNull(registry.getComponentMetaData("test.J17Bean"));
            // the method given another transaction id is no longer found under the old one
            Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("J17TX", "J17TX2").getBytes("UTF-8"));
            // Waits for the rewritten file to be reloaded under the new transaction id J17TX2.
            while (registry.getMethodMetaData("J17TX2") == null) {
                Thread.sleep(200);
            }
            // The old id no longer resolves, so a reload replaces the component's method entries
            // instead of adding to them.
            assertNull(registry.getMethodMetaData("J17TX"));
        } finally {
            file.delete();
        }
        // the component is dropped before its methods
        while (registry.getMethodMetaData("J17TX2") != null) {
            Thread.sleep(200);
        }
        // Once the method is gone, the component lookup also gives null.
        assertNull(registry.getComponentMetaData("test.J17Bean"));
    }
}
