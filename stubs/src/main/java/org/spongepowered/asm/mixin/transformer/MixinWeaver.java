// Stand-in for SpongePowered Mixin's transformer: applies the mixins at build time instead of at class loading.
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

/** Weaves the mixins of {@code fabric.mod.json} into their targets, marking them so that a rerun changes nothing. */
public final class MixinWeaver {
    private static final String PKG = "Lorg/spongepowered/asm/mixin/";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = CI + "Returnable";
    private static final String WOVEN = PKG + "transformer/Woven;";
    private static final String[] BOXES = {"", "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};

    private static Path dir;
    private static String context;

    /** {@code args[0]}: the compiled classes directory, with {@code fabric.mod.json}. */
    public static void main(String[] args) throws IOException {
        dir = Path.of(args[0]);
        int woven = 0;
        for (JsonElement entry : json("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject config = json(entry.getAsString());
            for (String side : List.of("mixins", "client", "server")) {
                if (config.has(side)) {
                    for (JsonElement name : config.getAsJsonArray(side)) {
                        woven += apply((config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/'));
                    }
                }
            }
        }
        System.out.println("MixinWeaver: wove " + woven + " mixin(s) into " + dir);
    }

    private static JsonObject json(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name))).getAsJsonObject();
    }

    /** Applies a mixin to its targets not marked as carrying it; returns how many. */
    private static int apply(String name) throws IOException {
        int woven = 0;
        // Only the class-literal value of @Mixin is read; Mixin's string targets attribute is
        // ignored here.
        for (Type type : MixinWeaver.<List<Type>>value(annotation(read(name).invisibleAnnotations, "Mixin"), "value")) {
            ClassNode target = read(type.getInternalName());
            if (target.invisibleAnnotations == null
                    || target.invisibleAnnotations.stream().noneMatch(a -> a.desc.equals(WOVEN) && name.equals(value(a, "value")))) {
                context = "Mixin " + name.replace('/', '.') + " on " + target.name + ": ";
                weave(read(name), target);
                target.visitAnnotation(WOVEN, false).visit("value", name);
                write(target);
                woven++;
            }
        }
        return woven;
    }

    private static void weave(ClassNode source, ClassNode target) throws IOException {
        for (FieldNode field : source.fields) {
            if (annotation(field.invisibleAnnotations, "Shadow") != null) {
                require(hasMember(target, field.name, field.desc, true), "@Shadow field " + field.name);
            } else if (field.value == null || (field.access & ACC_STATIC) == 0) {
                target.fields.add(field);
            }
        }
        for (MethodNode method : source.methods) {
            AnnotationNode accessor = annotation(method.invisibleAnnotations, "gen/Accessor");
            AnnotationNode inject = annotation(method.invisibleAnnotations, "injection/Inject");
            if (annotation(method.invisibleAnnotations, "Shadow") != null) {
                require(hasMember(target, method.name, method.desc, false), "@Shadow method " + method.name + method.desc);
            } else if (accessor != null) {
                // Only getter accessors are built; Mixin also accepts setter-shaped accessor
                // methods, which this stub does not handle.
                Type type = Type.getReturnType(method.desc);
                String field = value(accessor, "value");
                require(hasMember(target, field, type.getDescriptor(), true), "@Accessor field " + field);
                method.access &= ~ACC_ABSTRACT;
                method.instructions = list(new VarInsnNode(ALOAD, 0),
                        new FieldInsnNode(GETFIELD, target.name, field, type.getDescriptor()), new InsnNode(type.getOpcode(IRETURN)));
                target.methods.add(method);
            } else if (!method.name.startsWith("<") && (method.access & ACC_ABSTRACT) == 0) {
                // The handler keeps its own name in the target, whereas Mixin renames merged
                // injector handlers to avoid clashes.
                remap(method, source.name, target.name);
                target.methods.add(method);
                if (inject != null) {
                    inject(target, method, inject);
                }
            }
        }
        if ((source.access & ACC_INTERFACE) != 0) {
            source.interfaces.add(source.name);
        }
        source.interfaces.stream().filter(i -> !target.interfaces.contains(i)).forEach(target.interfaces::add);
    }

    /** Points a copied method's field and method references on the mixin at the target. */
    private static void remap(MethodNode method, String from, String to) {
        method.localVariables = null;
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof FieldInsnNode f && f.owner.equals(from)) {
                f.owner = to;
            } else if (insn instanceof MethodInsnNode m && m.owner.equals(from)) {
                m.owner = to;
            }
        }
    }

    /** Calls the handler at HEAD or before each return (TAIL) of the methods {@code "name"} or {@code "name(desc)"}. */
    private static void inject(ClassNode target, MethodNode handler, AnnotationNode inject) {
        // Only the first @At is read and only HEAD is told apart; any other injection point is
        // treated here as TAIL.
        boolean head = "HEAD".equals(value(MixinWeaver.<List<AnnotationNode>>value(inject, "at").getFirst(), "value"));
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        for (String selector : MixinWeaver.<List<String>>value(inject, "method")) {
            List<MethodNode> methods = target.methods.stream()
                    .filter(m -> selector.equals(m.name) || selector.equals(m.name + m.desc)).toList();
            require(!methods.isEmpty(), "@Inject target method " + selector);
            for (MethodNode method : methods) {
                if (head) {
                    method.instructions.insert(call(target, method, handler, cancellable));
                } else {
                    for (AbstractInsnNode insn : method.instructions.toArray()) {
                        // Only the void RETURN opcode is matched, so a TAIL handler on a method
                        // that returns a value is never called; Mixin's TAIL targets the final
                        // return of any type.
                        if (insn.getOpcode() == RETURN) {
                            method.instructions.insertBefore(insn, call(target, method, handler, cancellable));
                        }
                    }
                }
            }
        }
    }

    /** Creates the callback info, passes it to the handler after the arguments and, if cancelled, returns. */
    private static InsnList call(ClassNode target, MethodNode method, MethodNode handler, boolean cancellable) {
        boolean isStatic = (method.access & ACC_STATIC) != 0;
        Type result = Type.getReturnType(method.desc);
        int sort = result.getSort();
        String info = sort == Type.VOID ? CI : CIR;
        int local = method.maxLocals++;
        InsnList code = list(new TypeInsnNode(NEW, info), new InsnNode(DUP), new LdcInsnNode(method.name),
                new InsnNode(cancellable ? ICONST_1 : ICONST_0), invoke(INVOKESPECIAL, info, "<init>", "(Ljava/lang/String;Z)V"),
                new VarInsnNode(ASTORE, local));
        int slot = 0;
        if (!isStatic) {
            code.add(new VarInsnNode(ALOAD, slot++));
        }
        for (Type arg : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
            slot += arg.getSize();
        }
        code.add(list(new VarInsnNode(ALOAD, local), invoke(isStatic ? INVOKESTATIC : INVOKESPECIAL, target.name, handler.name, handler.desc)));
        if (cancellable) {
            var proceed = new LabelNode();
            code.add(list(new VarInsnNode(ALOAD, local), invoke(INVOKEVIRTUAL, CI, "isCancelled", "()Z"), new JumpInsnNode(IFEQ, proceed)));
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
        Arrays.stream(insns).forEach(list::add);
        return list;
    }

    private static MethodInsnNode invoke(int opcode, String owner, String name, String desc) {
        return new MethodInsnNode(opcode, owner, name, desc, false);
    }

    /** Whether the class or a superclass declares the member. */
    private static boolean hasMember(ClassNode c, String name, String desc, boolean field) throws IOException {
        while (!(field ? c.fields.stream().anyMatch(f -> f.name.equals(name) && f.desc.equals(desc))
                : c.methods.stream().anyMatch(m -> m.name.equals(name) && m.desc.equals(desc)))) {
            if (c.superName == null) {
                return false;
            }
            c = read(c.superName);
        }
        return true;
    }

    /** Reads a class from the class path: the classes directory, the JDK and the libraries. */
    private static ClassNode read(String name) throws IOException {
        var node = new ClassNode();
        try (InputStream in = MixinWeaver.class.getClassLoader().getResourceAsStream(name + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
        }
        return node;
    }

    private static void write(ClassNode node) throws IOException {
        var writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        node.accept(writer);
        Files.write(dir.resolve(node.name + ".class"), writer.toByteArray());
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String name) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(PKG + name + ";")).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String key) {
        int i = annotation.values.indexOf(key);
        return i < 0 ? null : (T) annotation.values.get(i + 1);
    }

    private static void require(boolean found, String member) {
        if (!found) {
            throw new IllegalStateException(context + member + " not found");
        }
    }
}
