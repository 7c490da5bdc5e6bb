#version 150

// Blends each pixel toward its grey value: Saturation 1 keeps the colours, 0 is black and white.
// effectTimer sets how far into the corners a darkening reaches as the colours drain.
uniform sampler2D DiffuseSampler;
uniform float Saturation;
uniform float effectTimer;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec3 color = texture(DiffuseSampler, texCoord).rgb;
    float grey = dot(color, vec3(0.299, 0.587, 0.114));
    vec3 blended = mix(vec3(grey), color, Saturation);
    float edge = smoothstep(0.5, 1.5, length(texCoord - 0.5) * effectTimer / 4.5);
    fragColor = vec4(blended * (1.0 - edge * (1.0 - Saturation) * 0.5), 1.0);
}
