// Stand-in for SpongePowered Mixin's transformer: applies the mixins at build time instead of at class loading.
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.UnaryOperator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

/**
 * Weaves the mixins named by {@code fabric.mod.json} into the target class files of the same classes directory.
 * Woven targets are marked, so a second run changes nothing; any mismatch fails the build.
 */
public final class MixinWeaver {
    private static final String PKG = "Lorg/spongepowered/asm/mixin/";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = CI + "Returnable";
    private static final String WOVEN = PKG + "transformer/Woven;";
    private static final String[] BOXES = {"", "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};

    private final Path dir;
    private final Map<String, ClassReader> readers = new HashMap<>();
    private String mixin = "";

    private MixinWeaver(Path dir) {
        this.dir = dir;
    }

    /** Weaves the mixins of the {@code fabric.mod.json} in {@code args[0]}, the compiled classes directory. */
    public static void main(String[] args) throws IOException {
        var weaver = new MixinWeaver(Path.of(args[0]));
        JsonArray configs = weaver.json("fabric.mod.json").getAsJsonArray("mixins");
        int woven = 0;
        for (JsonElement entry : configs == null ? new JsonArray() : configs) {
            JsonObject config = weaver.json(entry.getAsString());
            String pkg = config.get("package").getAsString().replace('.', '/') + "/";
            for (String side : List.of("mixins", "client", "server")) {
                for (JsonElement name : config.has(side) ? config.getAsJsonArray(side) : new JsonArray()) {
                    woven += weaver.apply(pkg + name.getAsString().replace('.', '/'));
                }
            }
        }
        System.out.println("MixinWeaver: wove " + woven + " mixin(s) into " + weaver.dir);
    }

    private JsonObject json(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name))).getAsJsonObject();
    }

    /** Applies a mixin to each of its targets not marked as carrying it; returns how many it was woven into. */
    private int apply(String name) throws IOException {
        mixin = name;
        AnnotationNode annotation = annotation(read(name).invisibleAnnotations, "Mixin");
        require(annotation != null, "has no @Mixin");
        int woven = 0;
        for (Type type : this.<List<Type>>value(annotation, "value")) {
            ClassNode target = read(type.getInternalName());
            AnnotationNode marker = annotation(target.invisibleAnnotations, WOVEN);
            if (marker == null) {
                marker = (AnnotationNode) target.visitAnnotation(WOVEN, false);
                marker.values = new ArrayList<>(List.of("value", new ArrayList<String>()));
            }
            List<String> done = value(marker, "value");
            if (!done.contains(name)) {
                weave(read(name), target);
                done.add(name);
                write(target);
                woven++;
            }
        }
        return woven;
    }

    private void weave(ClassNode source, ClassNode target) {
        String in = " in " + target.name;
        require(supers(target.name).contains(source.superName), "its superclass is not one of " + target.name);
        for (FieldNode field : source.fields) {
            if (annotation(field.invisibleAnnotations, "Shadow") != null) {
                require(hasMember(target, field.name, field.desc, true), "@Shadow field " + field.name + " not found" + in);
            } else if (field.value == null || (field.access & ACC_STATIC) == 0) {
                require(!hasMember(target, field.name, null, true), "field " + field.name + " already exists" + in);
                target.fields.add(field);
            }
        }
        List<MethodNode> handlers = new ArrayList<>();
        for (MethodNode method : source.methods) {
            AnnotationNode accessor = annotation(method.invisibleAnnotations, "gen/Accessor");
            if (annotation(method.invisibleAnnotations, "Shadow") != null) {
                require(hasMember(target, method.name, method.desc, false), "@Shadow method " + method.name + method.desc + " not found" + in);
            } else if (accessor != null) {
                Type type = Type.getReturnType(method.desc);
                String field = value(accessor, "value");
                require(method.desc.startsWith("()") && hasMember(target, field, type.getDescriptor(), true), "@Accessor field " + field + " not found" + in);
                var getter = new MethodNode(ACC_PUBLIC, method.name, method.desc, null, null);
                getter.instructions = list(new VarInsnNode(ALOAD, 0),
                        new FieldInsnNode(GETFIELD, target.name, field, type.getDescriptor()), new InsnNode(type.getOpcode(IRETURN)));
                target.methods.add(getter);
            } else if (method.name.startsWith("<")) {
                require(Arrays.stream(method.instructions.toArray()).noneMatch(i -> (i.getOpcode() == PUTFIELD
                        || i.getOpcode() == PUTSTATIC) && ((FieldInsnNode) i).owner.equals(source.name)), "field initialisers are not supported");
            } else if ((method.access & ACC_ABSTRACT) == 0) {
                require(target.methods.stream().noneMatch(m -> m.name.equals(method.name) && m.desc.equals(method.desc)),
                        "method " + method.name + " already exists" + in);
                remap(method, source.name, target.name);
                target.methods.add(method);
                if (annotation(method.invisibleAnnotations, "injection/Inject") != null) {
                    handlers.add(method);
                }
            }
        }
        for (MethodNode handler : handlers) {
            inject(target, handler, annotation(handler.invisibleAnnotations, "injection/Inject"));
        }
        if ((source.access & ACC_INTERFACE) != 0) {
            source.interfaces.add(source.name);
        }
        source.interfaces.stream().filter(i -> !target.interfaces.contains(i)).forEach(target.interfaces::add);
    }

    /** Makes a copied method refer to the target wherever it referred to the mixin (owners, casts, descriptors). */
    private static void remap(MethodNode method, String from, String to) {
        UnaryOperator<String> map = s -> s.equals(from) ? to : s.replace("L" + from + ";", "L" + to + ";");
        method.desc = map.apply(method.desc);
        method.signature = method.signature == null ? null : map.apply(method.signature);
        method.localVariables = null;
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof FieldInsnNode f) {
                f.owner = map.apply(f.owner);
                f.desc = map.apply(f.desc);
            } else if (insn instanceof MethodInsnNode m) {
                m.owner = map.apply(m.owner);
                m.desc = map.apply(m.desc);
            } else if (insn instanceof TypeInsnNode t) {
                t.desc = map.apply(t.desc);
            } else if (insn instanceof InvokeDynamicInsnNode indy) {
                indy.desc = map.apply(indy.desc);
                for (int i = 0; i < indy.bsmArgs.length; i++) {
                    if (indy.bsmArgs[i] instanceof Handle h) {
                        indy.bsmArgs[i] = new Handle(h.getTag(), map.apply(h.getOwner()), h.getName(), map.apply(h.getDesc()), h.isInterface());
                    }
                }
            }
        }
    }

    /** Calls the handler from each selected target method: {@code "name"} (every overload) or {@code "name(desc)"}. */
    private void inject(ClassNode target, MethodNode handler, AnnotationNode inject) {
        String at = value(this.<List<AnnotationNode>>value(inject, "at").getFirst(), "value");
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        for (String selector : this.<List<String>>value(inject, "method")) {
            int paren = selector.indexOf('(');
            String name = paren < 0 ? selector : selector.substring(0, paren);
            List<MethodNode> methods = target.methods.stream()
                    .filter(m -> m.name.equals(name) && (paren < 0 || m.desc.equals(selector.substring(paren)))).toList();
            require(!methods.isEmpty(), "@Inject target method " + selector + " not found in " + target.name);
            for (MethodNode method : methods) {
                boolean returns = !method.desc.endsWith(")V");
                String info = returns ? CIR : CI;
                String desc = method.desc.substring(0, method.desc.indexOf(')')) + "L" + info + ";)V";
                String problem = "handler " + handler.name + " for " + method.name + method.desc + ": ";
                require(handler.desc.equals(desc) || handler.desc.equals("(L" + info + ";)V"), problem + "expected " + desc);
                require(((method.access ^ handler.access) & ACC_STATIC) == 0, problem + "static only for a static target");
                require(method.instructions.size() > 0, problem + "target has no code");
                if (at.equals("HEAD")) {
                    require(!method.name.equals("<init>"), problem + "HEAD in a constructor is not supported");
                    method.instructions.insert(call(target, method, handler, info, cancellable));
                } else {
                    require(at.equals("TAIL") && !returns, problem + "@At(\"" + at + "\") is not supported there");
                    for (AbstractInsnNode insn : method.instructions.toArray()) {
                        if (insn.getOpcode() == RETURN) {
                            method.instructions.insertBefore(insn, call(target, method, handler, info, cancellable));
                        }
                    }
                }
            }
        }
    }

    /** Creates the callback info, calls the handler with it and, if cancellable and cancelled, returns. */
    private static InsnList call(ClassNode target, MethodNode method, MethodNode handler, String info, boolean cancellable) {
        boolean isStatic = (method.access & ACC_STATIC) != 0;
        Type result = Type.getReturnType(method.desc);
        int local = method.maxLocals++;
        InsnList code = list(new TypeInsnNode(NEW, info), new InsnNode(DUP), new LdcInsnNode(method.name),
                new InsnNode(cancellable ? ICONST_1 : ICONST_0), invoke(INVOKESPECIAL, info, "<init>", "(Ljava/lang/String;Z)V"),
                new VarInsnNode(ASTORE, local));
        int slot = 0;
        if (!isStatic) {
            code.add(new VarInsnNode(ALOAD, slot++));
        }
        for (Type arg : handler.desc.startsWith("(L" + info + ";") ? new Type[0] : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
            slot += arg.getSize();
        }
        code.add(list(new VarInsnNode(ALOAD, local), invoke(isStatic ? INVOKESTATIC : INVOKESPECIAL, target.name, handler.name, handler.desc)));
        if (cancellable) {
            var proceed = new LabelNode();
            code.add(list(new VarInsnNode(ALOAD, local), invoke(INVOKEVIRTUAL, CI, "isCancelled", "()Z"), new JumpInsnNode(IFEQ, proceed)));
            int sort = result.getSort();
            if (sort != Type.VOID) {
                String box = sort < Type.ARRAY ? "java/lang/" + BOXES[sort] : result.getInternalName();
                code.add(list(new VarInsnNode(ALOAD, local), invoke(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"),
                        new TypeInsnNode(CHECKCAST, box)));
                if (sort < Type.ARRAY) {
                    code.add(invoke(INVOKEVIRTUAL, box, result.getClassName() + "Value", "()" + result.getDescriptor()));
                }
            }
            code.add(list(new InsnNode(result.getOpcode(IRETURN)), proceed));
        }
        return code;
    }

    private static InsnList list(AbstractInsnNode... insns) {
        var list = new InsnList();
        for (AbstractInsnNode insn : insns) {
            list.add(insn);
        }
        return list;
    }

    private static MethodInsnNode invoke(int opcode, String owner, String name, String desc) {
        return new MethodInsnNode(opcode, owner, name, desc, false);
    }

    /** Whether the class or a superclass declares the member (with any descriptor if {@code desc} is null). */
    private boolean hasMember(ClassNode owner, String name, String desc, boolean field) {
        for (ClassNode c = owner; c != null; c = c.superName == null ? null : read(c.superName)) {
            int privacy = c == owner ? 0 : ACC_PRIVATE;
            if (field ? c.fields.stream().anyMatch(f -> f.name.equals(name) && (desc == null || f.desc.equals(desc)) && (f.access & privacy) == 0)
                    : c.methods.stream().anyMatch(m -> m.name.equals(name) && m.desc.equals(desc) && (m.access & privacy) == 0)) {
                return true;
            }
        }
        return false;
    }

    /** The class and its superclasses, nearest first. */
    private List<String> supers(String name) {
        List<String> supers = new ArrayList<>();
        for (String c = name; c != null; c = reader(c).getSuperName()) {
            supers.add(c);
        }
        return supers;
    }

    /** Reads a class from the classes directory, or else from the class path (the JDK and the libraries). */
    private ClassReader reader(String name) {
        return readers.computeIfAbsent(name, n -> {
            Path file = dir.resolve(n + ".class");
            try (InputStream in = Files.exists(file) ? Files.newInputStream(file)
                    : MixinWeaver.class.getClassLoader().getResourceAsStream(n + ".class")) {
                require(in != null, "needs class " + n + ", which is not on the class path");
                return new ClassReader(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private ClassNode read(String name) {
        var node = new ClassNode();
        reader(name).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private void write(ClassNode node) throws IOException {
        var writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String a, String b) {
                List<String> supers = supers(a);
                return ((reader(a).getAccess() | reader(b).getAccess()) & ACC_INTERFACE) != 0 ? "java/lang/Object"
                        : supers(b).stream().filter(supers::contains).findFirst().orElseThrow();
            }
        };
        node.accept(writer);
        byte[] bytes = writer.toByteArray();
        Files.write(dir.resolve(node.name + ".class"), bytes);
        readers.put(node.name, new ClassReader(bytes));
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String name) {
        String desc = name.startsWith("L") ? name : PKG + name + ";";
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private <T> T value(AnnotationNode annotation, String key) {
        int i = annotation.values == null ? -1 : annotation.values.indexOf(key);
        return i < 0 ? null : (T) annotation.values.get(i + 1);
    }

    private void require(boolean ok, String problem) {
        if (!ok) {
            throw new IllegalStateException("Mixin " + mixin.replace('/', '.') + ": " + problem);
        }
    }
}
