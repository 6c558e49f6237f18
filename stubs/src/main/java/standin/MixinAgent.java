// Plain stand-in for the loader: a java agent that applies the mixin configs named in each
// fabric.mod.json with the real Mixin transformer, to every class the application loads. It runs
// under the launcher and under the tests alike.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    /// Classes the transformer never sees: the JDK's, Mixin's, ASM's and the agent's own.
    private static final List<String> SKIPPED = List.of(
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "standin/");

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        // Chosen before Mixin starts: otherwise it takes the LaunchWrapper service its jar lists.
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : modJsonValues("mixins")) {
            Mixins.addConfiguration(config);
        }
        // Configs belong to the DEFAULT phase; nothing is applied until the environment gets there.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = ((AgentMixinService) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || SKIPPED.stream().anyMatch(className::startsWith)) return null;
                String name = className.replace('/', '.');
                try {
                    byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // A failed transform must not load the class unmixed: the empty class file
                    // returned here makes its load fail with a ClassFormatError.
                    System.err.println("mixin: transforming " + name + " failed");
                    t.printStackTrace();
                    return new byte[0];
                }
            }
        });
    }

    /// The strings listed under key in every fabric.mod.json on the classpath.
    public static List<String> modJsonValues(String key) throws IOException {
        List<String> values = new ArrayList<>();
        Pattern list = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\\[(.*?)]", Pattern.DOTALL);
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            String json;
            try (InputStream in = url.openStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher matcher = list.matcher(json);
            while (matcher.find()) {
                Matcher item = Pattern.compile("\"([^\"]*)\"").matcher(matcher.group(1));
                while (item.find()) values.add(item.group(1));
            }
        }
        return values;
    }
}
